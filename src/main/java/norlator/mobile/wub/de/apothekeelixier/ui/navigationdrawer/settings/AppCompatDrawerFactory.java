/*
 * Builds a SettingsNavigator on demand as a Dagger Factory from two providers, one for an activity
 * and one for a tracking controller. The providers are only stored at construction. get()
 * delegates to newInstance, which fetches one value from each provider, activity first, and
 * returns a new navigator per call.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.navigationdrawer.settings;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController;

import javax.inject.Provider;

public final class AppCompatDrawerFactory implements Factory<SettingsNavigator> {
  private final Provider<AppCompatActivity> activity;

  private final Provider<TrackingController> store;

  public AppCompatDrawerFactory(Provider<AppCompatActivity> activity,
      Provider<TrackingController> store) {
    this.activity = activity;
    this.store = store;
  }

  public static AppCompatDrawerFactory create(Provider<AppCompatActivity> activity,
      Provider<TrackingController> store) {
    return new AppCompatDrawerFactory(activity, store);
  }

  public static SettingsNavigator newInstance(Provider<AppCompatActivity> activity,
                                              Provider<TrackingController> store) {
    // No device type is needed here, unlike the drug screen and emergency factories.
    return new SettingsNavigator(activity.get(), store.get());
  }

  @Override
  public SettingsNavigator get() {
    return newInstance(activity, store);
  }
}
