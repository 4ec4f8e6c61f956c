package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.ui.calendarevent.CalendarEventLauncher;

public final class ActivityCoordinatorFactory implements Factory<CalendarEventLauncher> {
  /**
   * The launcher comes from PreorderModule2 for the given activity. A null result throws
   * NullPointerException here.
   */
  public static CalendarEventLauncher provideCoordinator(AppCompatActivity app) {
    CalendarEventLauncher instance = PreorderModule2.provideFragmentManagerHelper(app);
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
