/*
 * Builds NavigationDrawerState objects from a DeviceType provider. create() wraps the provider
 * once, and each later get() resolves it and constructs a fresh state object.
 */
package norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;

import javax.inject.Provider;

public final class DeviceTypeFactory implements Factory<NavigationDrawerState> {
  private final Provider<DeviceType> deviceType;

  public DeviceTypeFactory(Provider<DeviceType> deviceType) {
    this.deviceType = deviceType;
  }

  @Override
  public NavigationDrawerState get() {
    return newInstance(deviceType);
  }

  public static DeviceTypeFactory create(Provider<DeviceType> deviceType) {
    return new DeviceTypeFactory(deviceType);
  }

  public static NavigationDrawerState newInstance(Provider<DeviceType> deviceType) {
    // The device type is read at this point, so each state reflects whatever the provider returns
    // at that call.
    return new NavigationDrawerState(deviceType.get());
  }
}
