package norlator.mobile.wub.de.apothekeelixier.ui.backup;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;

/**
 * Targets SettingsListFragment and writes its eventManager and pharmacyManager fields. Those
 * fields must not be private.
 */
public final class PharmacyFragmentInjector implements MembersInjector<SettingsListFragment> {
  public static void setEventManager(SettingsListFragment instance,
       EventPublisher eventManager) {
    instance.eventManager = eventManager;
  }

  public static void setPharmacyManager(SettingsListFragment instance,
       PharmacyManager pharmacyManager) {
    instance.pharmacyManager = pharmacyManager;
  }
}
