/*
 * Dagger factory that builds a PharmacyServicesImpl from the services endpoint and the pharmacy
 * manager, taking both from their providers only when an instance is built.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacyservices.business;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacyservices.endpoints.PharmacyServicesService;

import javax.inject.Provider;

public final class PharmacyServicesManagerFactory implements Factory<PharmacyServicesImpl> {
    private final Provider<PharmacyServicesService> servicesProvider;

    private final Provider<PharmacyManager> managerProvider;

    public PharmacyServicesManagerFactory(Provider<PharmacyServicesService> servicesProvider, Provider<PharmacyManager> managerProvider) {
        this.servicesProvider = servicesProvider;
        this.managerProvider = managerProvider;
    }

    @Override
    public PharmacyServicesImpl get() {
        // Every call builds a fresh instance and queries both providers again; nothing is cached
        // here.
        return newInstance(servicesProvider, managerProvider);
    }

    /**
     * Only stores the providers, so no dependency is resolved until get runs.
     */
    public static PharmacyServicesManagerFactory create(Provider<PharmacyServicesService> servicesProvider, Provider<PharmacyManager> managerProvider) {
        return new PharmacyServicesManagerFactory(servicesProvider, managerProvider);
    }

    public static PharmacyServicesImpl newInstance(Provider<PharmacyServicesService> servicesProvider, Provider<PharmacyManager> managerProvider) {
        // Each provider is asked once, in argument order: the endpoint first, then the manager.
        return new PharmacyServicesImpl(servicesProvider.get(), managerProvider.get());
    }
}
