/*
 * Builds an EmergencyNavigator on demand from three injected providers, as a Dagger Factory. The
 * constructor and create only keep the providers, so no activity, device type or tracking
 * controller is fetched until get(). get() hands the providers to newInstance, which calls get()
 * on each in the order fragment activity, device type, tracking controller. It constructs a new
 * navigator every time.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.navigationdrawer.emergency;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController;
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;

import javax.inject.Provider;

public final class FragmentDrawerFactory implements Factory<EmergencyNavigator> {
  private final Provider<FragmentActivity> fragmentActivity;

  private final Provider<DeviceType> deviceType;

  private final Provider<TrackingController> store;

  public FragmentDrawerFactory(Provider<FragmentActivity> fragmentActivity,
      Provider<DeviceType> deviceType, Provider<TrackingController> store) {
    this.fragmentActivity = fragmentActivity;
    this.deviceType = deviceType;
    this.store = store;
  }

  public static FragmentDrawerFactory create(Provider<FragmentActivity> fragmentActivity,
      Provider<DeviceType> deviceType, Provider<TrackingController> store) {
    return new FragmentDrawerFactory(fragmentActivity, deviceType, store);
  }

  public static EmergencyNavigator newInstance(Provider<FragmentActivity> fragmentActivity,
                                         Provider<DeviceType> deviceType,
                                         Provider<TrackingController> store) {
    // Device type comes before the tracking controller here, the reverse of the drug screen
    // factory, matching this navigator's constructor.
    return new EmergencyNavigator(fragmentActivity.get(), deviceType.get(), store.get());
  }

  @Override
  public EmergencyNavigator get() {
    return newInstance(fragmentActivity, deviceType, store);
  }
}
