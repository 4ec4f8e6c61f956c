package norlator.mobile.wub.de.apothekeelixier.ui.pharmacyservices;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher;
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacyservices.business.PharmacyServicesManager;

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
}
