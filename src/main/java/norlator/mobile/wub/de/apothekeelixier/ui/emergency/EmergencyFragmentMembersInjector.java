/*
 * Sets the deviceType and intentActions fields of an EmergencyPharmacyDetailsFragment from two
 * providers. injectMembers fetches a value from each provider on every call and passes it to the
 * static setter for that field. create is the public way to build the injector, because the
 * constructor is private.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.emergency;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.utils.MapIntents;

import javax.inject.Provider;

public final class EmergencyFragmentMembersInjector implements MembersInjector<EmergencyPharmacyDetailsFragment> {
  @Override
  public void injectMembers(EmergencyPharmacyDetailsFragment instance) {
    // deviceType is assigned before intentActions. If the device type provider throws, neither
    // field changes.
    injectDeviceType(instance, deviceTypeProvider.get());
    injectIntentActions(instance, intentActionsProvider.get());
  }

  public static MembersInjector<EmergencyPharmacyDetailsFragment> create(
      Provider<DeviceType> deviceTypeProvider, Provider<MapIntents> intentActionsProvider) {
    return new EmergencyFragmentMembersInjector(deviceTypeProvider, intentActionsProvider);
  }

  public static void injectDeviceType(EmergencyPharmacyDetailsFragment instance,
      DeviceType deviceType) {
    instance.deviceType = deviceType;
  }

  public static void injectIntentActions(EmergencyPharmacyDetailsFragment instance,
      MapIntents intentActions) {
    instance.intentActions = intentActions;
  }

  private EmergencyFragmentMembersInjector(Provider<DeviceType> deviceTypeProvider,
      Provider<MapIntents> intentActionsProvider) {
    this.deviceTypeProvider = deviceTypeProvider;
    this.intentActionsProvider = intentActionsProvider;
  }

  private final Provider<DeviceType> deviceTypeProvider;

  private final Provider<MapIntents> intentActionsProvider;
}
