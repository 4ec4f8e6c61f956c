package norlator.mobile.wub.de.apothekeelixier.ui.pharmacyservices;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.DrawerNavigator2;

/**
 * Targets PharmacyServicesFragment, not PharmacyServicesFragment2. Each setter assigns the field
 * directly, so the fields must not be private.
 */
public final class PharmacyDetailInjector implements MembersInjector<PharmacyServicesFragment> {
  public static void setEventManager(PharmacyServicesFragment instance,
       EventPublisher eventManager) {
    instance.eventManager = eventManager;
  }

  public static void setPharmacyManager(PharmacyServicesFragment instance,
       PharmacyManager pharmacyManager) {
    instance.pharmacyManager = pharmacyManager;
  }

  public static void setNavigationHelper(PharmacyServicesFragment instance,
       DrawerNavigator2 navigationHelper) {
    instance.navigationHelper = navigationHelper;
  }
}
