/*
 * Builds a DrugScreenNavigator on demand from three injected providers, as a Dagger Factory. The
 * constructor and create only store the providers, so nothing is fetched until get(). get() hands
 * the providers to newInstance, which pulls one value from each in the order activity, tracking
 * controller, device type. It then passes them to a new navigator, so each get() yields a separate
 * instance.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.navigationdrawer.drugscreens;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController;
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;

import javax.inject.Provider;

public final class DrugScreenFactory implements Factory<DrugScreenNavigator> {
  private final Provider<AppCompatActivity> activity;

  private final Provider<TrackingController> store;

  private final Provider<DeviceType> deviceType;

  public DrugScreenFactory(Provider<AppCompatActivity> activity,
      Provider<TrackingController> store, Provider<DeviceType> deviceType) {
    this.activity = activity;
    this.store = store;
    this.deviceType = deviceType;
  }

  public static DrugScreenFactory create(Provider<AppCompatActivity> activity,
      Provider<TrackingController> store, Provider<DeviceType> deviceType) {
    return new DrugScreenFactory(activity, store, deviceType);
  }

  public static DrugScreenNavigator newInstance(Provider<AppCompatActivity> activity,
                                                Provider<TrackingController> store,
                                                Provider<DeviceType> deviceType) {
    // Argument order must match the navigator constructor: activity, tracking controller, device
    // type.
    return new DrugScreenNavigator(activity.get(), store.get(), deviceType.get());
  }

  @Override
  public DrugScreenNavigator get() {
    return newInstance(activity, store, deviceType);
  }
}
