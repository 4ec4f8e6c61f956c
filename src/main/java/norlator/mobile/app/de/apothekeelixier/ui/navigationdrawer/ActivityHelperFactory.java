/*
 * Builds DrawerNavigator objects for dependency injection. get() hands the stored activity
 * provider to newInstance, which resolves it and constructs a new DrawerNavigator on each call.
 */
package norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityHelperFactory implements Factory<DrawerNavigator> {
  private final Provider<AppCompatActivity> activity;

  public ActivityHelperFactory(Provider<AppCompatActivity> activity) {
    this.activity = activity;
  }

  @Override
  public DrawerNavigator get() {
    return newInstance(activity);
  }

  public static ActivityHelperFactory create(Provider<AppCompatActivity> activity) {
    return new ActivityHelperFactory(activity);
  }

  public static DrawerNavigator newInstance(Provider<AppCompatActivity> activity) {
    // The activity is resolved here, when an instance is built, not when the factory is created.
    return new DrawerNavigator(activity.get());
  }
}
