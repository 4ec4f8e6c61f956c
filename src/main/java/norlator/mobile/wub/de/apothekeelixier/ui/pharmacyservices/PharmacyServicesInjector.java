package norlator.mobile.wub.de.apothekeelixier.ui.pharmacyservices;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher;
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacyservices.business.PharmacyServicesManager;
import javax.inject.Provider;

/**
 * Field setters for PharmacyServicesFragment2. Each stores the value exactly as given, null
 * included, so a null binding shows up only when the fragment uses that field.
 */
public final class PharmacyServicesInjector implements MembersInjector<PharmacyServicesFragment2> {
  public static void setEventManager(PharmacyServicesFragment2 instance,
       EventPublisher eventManager) {
    instance.eventManager = eventManager;
  }

  public static void setDeviceType(PharmacyServicesFragment2 instance, DeviceType deviceType) {
    instance.deviceType = deviceType;
  }

  public static void setPharmacyServicesManager(PharmacyServicesFragment2 instance,
       PharmacyServicesManager pharmacyServicesManager) {
    instance.pharmacyServicesManager = pharmacyServicesManager;
  }

  private final Provider<EventPublisher> eventManagerProvider;
  private final Provider<DeviceType> deviceTypeProvider;
  private final Provider<PharmacyServicesManager> pharmacyServicesManagerProvider;

  public PharmacyServicesInjector(Provider<EventPublisher> eventManagerProvider, Provider<DeviceType> deviceTypeProvider, Provider<PharmacyServicesManager> pharmacyServicesManagerProvider) {
    this.eventManagerProvider = eventManagerProvider;
    this.deviceTypeProvider = deviceTypeProvider;
    this.pharmacyServicesManagerProvider = pharmacyServicesManagerProvider;
  }

  public static MembersInjector<PharmacyServicesFragment2> create(Provider<EventPublisher> eventManagerProvider, Provider<DeviceType> deviceTypeProvider, Provider<PharmacyServicesManager> pharmacyServicesManagerProvider) {
    return new PharmacyServicesInjector(eventManagerProvider, deviceTypeProvider, pharmacyServicesManagerProvider);
  }

  @Override
  public void injectMembers(PharmacyServicesFragment2 instance) {
    setEventManager(instance, eventManagerProvider.get());
    setDeviceType(instance, deviceTypeProvider.get());
    setPharmacyServicesManager(instance, pharmacyServicesManagerProvider.get());
  }
}
