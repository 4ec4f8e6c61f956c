/*
 * Fills the pharmacyManager field of a PharmacyInterestActivity with a PharmacyManager taken from
 * a provider, implementing Dagger's MembersInjector. injectMembers resolves the provider once per
 * call and hands the result to the static setter, which writes the field directly.
 */
package norlator.mobile.wub.de.apothekeelixier.ui;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;
import javax.inject.Provider;

public final class PharmacyInterestActivityInjector implements MembersInjector<PharmacyInterestActivity> {
    /**
     * Public and static, so the field can be set without an injector instance; the value is
     * assigned as given, null included.
     */
    public static void injectPharmacyManager(PharmacyInterestActivity pharmacyInterestActivity, PharmacyManager pharmacyManager) {
        pharmacyInterestActivity.pharmacyManager = pharmacyManager;
    }

    private final Provider<PharmacyManager> pharmacyManagerProvider;

    public PharmacyInterestActivityInjector(Provider<PharmacyManager> pharmacyManagerProvider) {
        this.pharmacyManagerProvider = pharmacyManagerProvider;
    }

    public static MembersInjector<PharmacyInterestActivity> create(Provider<PharmacyManager> pharmacyManagerProvider) {
        return new PharmacyInterestActivityInjector(pharmacyManagerProvider);
    }

    @Override
    public void injectMembers(PharmacyInterestActivity instance) {
        injectPharmacyManager(instance, pharmacyManagerProvider.get());
    }
}
