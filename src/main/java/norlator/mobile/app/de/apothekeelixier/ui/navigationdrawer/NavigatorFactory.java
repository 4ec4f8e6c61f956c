/*
 * Builds PharmacyServicesNavigation objects from an activity provider and a TrackingController
 * provider. get() forwards both to newInstance, which resolves them and constructs a new
 * navigation object on every call.
 */
package norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController;

import javax.inject.Provider;

public final class NavigatorFactory implements Factory<PharmacyServicesNavigation> {
  private final Provider<AppCompatActivity> activity;

  /**
   * Named profile, but it supplies the TrackingController.
   */
  private final Provider<TrackingController> profile;

  public NavigatorFactory(Provider<AppCompatActivity> activity,
      Provider<TrackingController> profile) {
    this.activity = activity;
    this.profile = profile;
  }

  @Override
  public PharmacyServicesNavigation get() {
    return newInstance(activity, profile);
  }

  public static NavigatorFactory create(Provider<AppCompatActivity> activity,
      Provider<TrackingController> profile) {
    return new NavigatorFactory(activity, profile);
  }

  public static PharmacyServicesNavigation newInstance(Provider<AppCompatActivity> activity,
      Provider<TrackingController> profile) {
    // The activity is resolved before the tracking controller, and the positional order must match
    // the PharmacyServicesNavigation constructor.
    return new PharmacyServicesNavigation(activity.get(), profile.get());
  }
}
