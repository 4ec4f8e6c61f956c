/*
 * Supplies a CalendarEventLauncher built from the current AppCompatActivity by the static
 * PreorderModule2.provideFragmentManagerHelper. get() pulls the activity from its Provider on each
 * call and routes it through provideCoordinator, which rejects a null result.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.ui.calendarevent.CalendarEventLauncher;
import javax.inject.Provider;

public final class ActivityCoordinatorFactory implements Factory<CalendarEventLauncher> {
  /**
   * Static, so a launcher can be built from an activity already at hand. A null from the module
   * makes checkNotNull throw NullPointerException, so consumers never receive a null launcher.
   */
  public static CalendarEventLauncher provideCoordinator(AppCompatActivity app) {
    CalendarEventLauncher instance = PreorderModule2.provideFragmentManagerHelper(app);
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  private final Provider<AppCompatActivity> appProvider;

  public ActivityCoordinatorFactory(Provider<AppCompatActivity> appProvider) {
    this.appProvider = appProvider;
  }

  public static ActivityCoordinatorFactory create(Provider<AppCompatActivity> appProvider) {
    return new ActivityCoordinatorFactory(appProvider);
  }

  @Override
  public CalendarEventLauncher get() {
    // The activity is resolved on every call, and this class keeps no launcher between calls.
    return provideCoordinator(appProvider.get());
  }
}
