package norlator.mobile.wub.de.apothekeelixier.ui;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;

public final class PharmacyInterestActivityInjector implements MembersInjector<PharmacyInterestActivity> {
    /**
     * Assigns the field directly with no null check, so pharmacyManager must stay non-private.
     */
    public static void injectPharmacyManager(PharmacyInterestActivity pharmacyInterestActivity, PharmacyManager pharmacyManager) {
        pharmacyInterestActivity.pharmacyManager = pharmacyManager;
    }
}
