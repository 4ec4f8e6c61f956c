/*
 * Turns a PharmacyServicesImpl into the PharmacyServicesManager that injection sites receive, by
 * way of PharmacyServicesModule.providePharmacyServicesManager. get reads the implementation from
 * its provider, the proxy forwards it, and the static provide method calls the module and throws
 * NullPointerException on a null result. The same module type also yields the
 * PharmacyServicesService in the sibling factory, so both come from one module class. Nothing is
 * cached here.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacyservices.business.PharmacyServicesImpl;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacyservices.business.PharmacyServicesManager;

import javax.inject.Provider;

public final class PharmacyServicesManagerFactory implements Factory<PharmacyServicesManager> {

    private final PharmacyServicesModule module;

    private final Provider<PharmacyServicesImpl> pharmacyServicesProvider;

    public PharmacyServicesManagerFactory(PharmacyServicesModule module,
                                          Provider<PharmacyServicesImpl> pharmacyServicesProvider) {
        this.module = module;
        this.pharmacyServicesProvider = pharmacyServicesProvider;
    }

    public static PharmacyServicesManagerFactory create(PharmacyServicesModule module,
                                                        Provider<PharmacyServicesImpl> pharmacyServicesProvider) {
        return new PharmacyServicesManagerFactory(module, pharmacyServicesProvider);
    }

    public static PharmacyServicesManager providePharmacyServicesManager(PharmacyServicesModule instance,
                                                                         PharmacyServicesImpl pharmacyServicesImpl) {
        return Preconditions.checkNotNull(
                instance.providePharmacyServicesManager(pharmacyServicesImpl), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The parameter name differs from the field name, but get passes in the same provider; it is
     * read once per call.
     */
    public static PharmacyServicesManager proxyProvidePharmacyServicesManager(PharmacyServicesModule instance,
                                                              Provider<PharmacyServicesImpl> pharmacyServicesImplProvider) {
        return providePharmacyServicesManager(instance, pharmacyServicesImplProvider.get());
    }

    @Override
    public PharmacyServicesManager get() {
        return proxyProvidePharmacyServicesManager(module, pharmacyServicesProvider);
    }
}
