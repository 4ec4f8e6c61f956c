/*
 * Sets the deviceType field of a BaseDetailsFragment. injectMembers resolves the stored provider
 * on each call and writes the result through setDeviceType, replacing any earlier value.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import javax.inject.Provider;

public final class DrugDetailsDeviceTypeInjector implements MembersInjector<BaseDetailsFragment> {
  /**
   * Writing instance.deviceType from this class requires that field not to be private.
   */
  public static void setDeviceType(BaseDetailsFragment instance, DeviceType deviceType) {
    instance.deviceType = deviceType;
  }

  private final Provider<DeviceType> deviceTypeProvider;

  public DrugDetailsDeviceTypeInjector(Provider<DeviceType> deviceTypeProvider) {
    this.deviceTypeProvider = deviceTypeProvider;
  }

  public static MembersInjector<BaseDetailsFragment> create(Provider<DeviceType> deviceTypeProvider) {
    return new DrugDetailsDeviceTypeInjector(deviceTypeProvider);
  }

  @Override
  public void injectMembers(BaseDetailsFragment instance) {
    setDeviceType(instance, deviceTypeProvider.get());
  }
}
