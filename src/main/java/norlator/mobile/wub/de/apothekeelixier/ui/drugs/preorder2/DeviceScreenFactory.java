/*
 * Supplies TabletDetector objects built from a DeviceType resolved from the stored provider. The
 * provider is queried only when get or newInstance runs, not when the factory is created, and each
 * call yields a new detector.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;

import javax.inject.Provider;

public final class DeviceScreenFactory implements Factory<TabletDetector> {
  private final Provider<DeviceType> deviceTypeProvider;

  public DeviceScreenFactory(Provider<DeviceType> deviceTypeProvider) {
    this.deviceTypeProvider = deviceTypeProvider;
  }

  public static DeviceScreenFactory create(Provider<DeviceType> deviceTypeProvider) {
    return new DeviceScreenFactory(deviceTypeProvider);
  }

  public static TabletDetector newInstance(Provider<DeviceType> deviceTypeProvider) {
    return new TabletDetector(deviceTypeProvider.get());
  }

  @Override
  public TabletDetector get() {
    return newInstance(deviceTypeProvider);
  }
}
