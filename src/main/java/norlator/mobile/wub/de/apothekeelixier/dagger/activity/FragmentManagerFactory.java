/*
 * Dagger factory that supplies a FragmentManager for the current activity. The binding is a static
 * method on ActivityFragmentManagerModule, so no module instance is held, only the activity
 * provider.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FragmentManagerFactory implements Factory<FragmentManager> {
  public static FragmentManager provideFragmentManager(AppCompatActivity activity) {
    // A null result from the module method makes checkNotNull throw NullPointerException with this
    // message.
    return Preconditions.checkNotNull(ActivityFragmentManagerModule.provideFragmentManager(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  private final Provider<AppCompatActivity> activityProvider;

  public FragmentManagerFactory(Provider<AppCompatActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static FragmentManagerFactory create(Provider<AppCompatActivity> activityProvider) {
    return new FragmentManagerFactory(activityProvider);
  }

  @Override
  public FragmentManager get() {
    // Reads the activity from the provider on every call and builds the result from it.
    return provideFragmentManager(activityProvider.get());
  }
}
