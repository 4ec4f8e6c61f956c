/*
 * Creates LoadIssueForDevice use cases that combine an IssueSynchronizer with a DeviceType. Both
 * providers stay untouched until get, which builds a new use case by asking the synchronizer
 * provider first and the device-type provider second.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.homescreen.usecases;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.issues.repository.IssueSynchronizer;
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;

import javax.inject.Provider;

public final class DeviceTypeFactory implements Factory<LoadIssueForDevice> {
  private final Provider<IssueSynchronizer> dataSourceProvider;

  /**
   * DeviceType is the same type that HomeScreenMembersInjector assigns to the fragment; here it is
   * fed to the use case instead.
   */
  private final Provider<DeviceType> deviceTypeProvider;

  public DeviceTypeFactory(Provider<IssueSynchronizer> dataSourceProvider,
      Provider<DeviceType> deviceTypeProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.deviceTypeProvider = deviceTypeProvider;
  }

  public static DeviceTypeFactory create(Provider<IssueSynchronizer> dataSourceProvider,
      Provider<DeviceType> deviceTypeProvider) {
    return new DeviceTypeFactory(dataSourceProvider, deviceTypeProvider);
  }

  public static LoadIssueForDevice newInstance(Provider<IssueSynchronizer> dataSourceProvider,
      Provider<DeviceType> deviceTypeProvider) {
    return new LoadIssueForDevice(dataSourceProvider.get(), deviceTypeProvider.get());
  }

  @Override
  public LoadIssueForDevice get() {
    return newInstance(dataSourceProvider, deviceTypeProvider);
  }
}
