/*
 * Gives a PharmacyServicesListFragment its EventPublisher, DeviceType and PharmacyServicesManager.
 * The injector stores three providers. injectMembers resolves each in turn and writes it through
 * the static setters, event publisher first and services manager last.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacyservices;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher;
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacyservices.business.PharmacyServicesManager;
import javax.inject.Provider;

/**
 * Field setters for PharmacyServicesListFragment. Each stores the value exactly as given, null
 * included, so a null binding shows up only when the fragment uses that field.
 */
public final class PharmacyServicesInjector implements MembersInjector<PharmacyServicesListFragment> {
  public static void setEventManager(PharmacyServicesListFragment instance,
       EventPublisher eventManager) {
    instance.eventManager = eventManager;
  }

  public static void setDeviceType(PharmacyServicesListFragment instance, DeviceType deviceType) {
    instance.deviceType = deviceType;
  }

  /**
   * Like the other setters, this is a single assignment that any caller in the package can use to
   * swap the manager.
   */
  public static void setPharmacyServicesManager(PharmacyServicesListFragment instance,
       PharmacyServicesManager pharmacyServicesManager) {
    instance.pharmacyServicesManager = pharmacyServicesManager;
  }

  /**
   * Kept as providers so the injector can be built before the objects exist; values are fetched
   * per injectMembers call.
   */
  private final Provider<EventPublisher> eventManagerProvider;
  private final Provider<DeviceType> deviceTypeProvider;
  private final Provider<PharmacyServicesManager> pharmacyServicesManagerProvider;

  public PharmacyServicesInjector(Provider<EventPublisher> eventManagerProvider, Provider<DeviceType> deviceTypeProvider, Provider<PharmacyServicesManager> pharmacyServicesManagerProvider) {
    this.eventManagerProvider = eventManagerProvider;
    this.deviceTypeProvider = deviceTypeProvider;
    this.pharmacyServicesManagerProvider = pharmacyServicesManagerProvider;
  }

  public static MembersInjector<PharmacyServicesListFragment> create(Provider<EventPublisher> eventManagerProvider, Provider<DeviceType> deviceTypeProvider, Provider<PharmacyServicesManager> pharmacyServicesManagerProvider) {
    return new PharmacyServicesInjector(eventManagerProvider, deviceTypeProvider, pharmacyServicesManagerProvider);
  }

  @Override
  public void injectMembers(PharmacyServicesListFragment instance) {
    // If the device-type provider throws, eventManager is set and the other two fields stay as
    // they were.
    setEventManager(instance, eventManagerProvider.get());
    setDeviceType(instance, deviceTypeProvider.get());
    setPharmacyServicesManager(instance, pharmacyServicesManagerProvider.get());
  }
}
