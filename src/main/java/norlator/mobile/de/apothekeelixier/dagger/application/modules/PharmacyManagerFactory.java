/*
 * Converts a PharmacyManagerImpl into the PharmacyManager type by running it through
 * PharmacyModule.providePharmacyManager. The implementation comes from a provider read on each get
 * call, and the module method decides the returned object; this class checks only that it is not
 * null. No result is stored, so repeated get calls repeat both the lookup and the module call.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManagerImpl;

import javax.inject.Provider;

public final class PharmacyManagerFactory implements Factory<PharmacyManager> {

    private final PharmacyModule module;

    private final Provider<PharmacyManagerImpl> pharmacyManagerProvider;

    public PharmacyManagerFactory(PharmacyModule module,
                                  Provider<PharmacyManagerImpl> pharmacyManagerProvider) {
        this.module = module;
        this.pharmacyManagerProvider = pharmacyManagerProvider;
    }

    public static PharmacyManagerFactory create(PharmacyModule module,
                                                Provider<PharmacyManagerImpl> pharmacyManagerProvider) {
        return new PharmacyManagerFactory(module, pharmacyManagerProvider);
    }

    /**
     * Accepts an already built implementation; passing one directly bypasses the provider
     * entirely.
     */
    public static PharmacyManager providePharmacyManager(PharmacyModule instance,
                                                         PharmacyManagerImpl pharmacyManager) {
        return Preconditions.checkNotNull(
                instance.providePharmacyManager(pharmacyManager), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static PharmacyManager proxyProvidePharmacyManager(PharmacyModule instance,
                                                              Provider<PharmacyManagerImpl> pharmacyManagerProvider) {
        // The provider is resolved before the module runs, so an exception from it surfaces from
        // this call unchanged.
        return providePharmacyManager(instance, pharmacyManagerProvider.get());
    }

    @Override
    public PharmacyManager get() {
        return proxyProvidePharmacyManager(module, pharmacyManagerProvider);
    }
}
