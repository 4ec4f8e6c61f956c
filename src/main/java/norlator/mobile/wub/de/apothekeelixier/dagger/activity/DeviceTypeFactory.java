/*
 * Supplies a DeviceType by passing a DeviceTypeDetector to ActivityModule.provideDeviceType. The
 * detector comes from a Provider that is read inside provideDeviceType, so each get() obtains a
 * detector and asks the module afresh. The static methods of LayoutManagerFactory,
 * MyDrugsMenuFactory2 and RemindersMenuFactory also take a DeviceType argument.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.utils.DeviceTypeDetector;

import javax.inject.Provider;

public final class DeviceTypeFactory implements Factory<DeviceType> {
  private final ActivityModule module;

  private final Provider<DeviceTypeDetector> deviceInfoProvider;

  public DeviceTypeFactory(ActivityModule module, Provider<DeviceTypeDetector> deviceInfoProvider) {
    this.module = module;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public DeviceType get() {
    return provideDeviceType(module, deviceInfoProvider);
  }

  public static DeviceTypeFactory create(ActivityModule module,
      Provider<DeviceTypeDetector> deviceInfoProvider) {
    return new DeviceTypeFactory(module, deviceInfoProvider);
  }

  public static DeviceType provideDeviceType(ActivityModule instance,
      Provider<DeviceTypeDetector> deviceInfoProvider) {
    // The detector is resolved per call, and proxyProvideDeviceType also accepts one that the
    // caller already holds.
    return proxyProvideDeviceType(instance, deviceInfoProvider.get());
  }

  public static DeviceType proxyProvideDeviceType(ActivityModule instance,
      DeviceTypeDetector deviceTypeDetector) {
    // A null DeviceType from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideDeviceType(deviceTypeDetector), "Cannot return null from a non-@Nullable @Provides method");
  }
}
