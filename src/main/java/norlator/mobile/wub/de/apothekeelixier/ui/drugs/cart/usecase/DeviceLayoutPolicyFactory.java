/*
 * Dagger factory for TabletCheck, which is built from the DeviceType alone; CartViewModel takes
 * one as its tenth dependency.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;

import javax.inject.Provider;

public final class DeviceLayoutPolicyFactory implements Factory<TabletCheck> {
  private final Provider<DeviceType> deviceTypeProvider;

  public DeviceLayoutPolicyFactory(Provider<DeviceType> deviceTypeProvider) {
    this.deviceTypeProvider = deviceTypeProvider;
  }

  @Override
  public TabletCheck get() {
    return newInstance(deviceTypeProvider);
  }

  public static DeviceLayoutPolicyFactory create(Provider<DeviceType> deviceTypeProvider) {
    return new DeviceLayoutPolicyFactory(deviceTypeProvider);
  }

  public static TabletCheck newInstance(Provider<DeviceType> deviceTypeProvider) {
    // The device type is requested from its provider on each call, and each call returns a new
    // TabletCheck.
    return new TabletCheck(deviceTypeProvider.get());
  }
}
