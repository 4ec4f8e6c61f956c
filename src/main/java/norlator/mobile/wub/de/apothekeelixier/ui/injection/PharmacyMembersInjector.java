package norlator.mobile.wub.de.apothekeelixier.ui.injection;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;

public final class PharmacyMembersInjector implements MembersInjector<TrackingFragment> {

  /**
   * Assigns the field directly with no null check; a null manager is stored as is.
   */
  public static void injectPharmacyManager(
      TrackingFragment instance,
      PharmacyManager pharmacyManager) {
    instance.pharmacyManager = pharmacyManager;
  }
}
