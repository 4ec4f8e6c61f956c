package norlator.mobile.wub.de.apothekeelixier.ui.backup;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;

/**
 * Targets ContactButtonsFragment and writes its pharmacyManager and eventManager fields directly.
 */
public final class PharmacyInjector implements MembersInjector<ContactButtonsFragment> {
  public static void setPharmacyManager(ContactButtonsFragment instance,
       PharmacyManager pharmacyManager) {
    instance.pharmacyManager = pharmacyManager;
  }

  public static void setEventManager(ContactButtonsFragment instance,
       EventPublisher eventManager) {
    instance.eventManager = eventManager;
  }
}
