/*
 * Dagger factory for `DrugManagerImpl` that holds providers for the API service and the local
 * database. It constructs the manager by resolving both providers.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.drug.business;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.endpoints.DrugApiService;
import norlator.mobile.wub.de.apothekeelixier.modules.drug.persistence.DrugDatabase;

import javax.inject.Provider;

public final class DrugManagerFactory implements Factory<DrugManagerImpl> {

    private final Provider<DrugApiService> apiService;

    private final Provider<DrugDatabase> localSource;

    public DrugManagerFactory(Provider<DrugApiService> apiService, Provider<DrugDatabase> localSource) {
        this.apiService = apiService;
        this.localSource = localSource;
    }

    @Override
    public DrugManagerImpl get() {
        // Creates a new manager on every call, resolving both providers at that moment rather than
        // when the factory was built.
        return newInstance(apiService, localSource);
    }

    public static DrugManagerFactory create(Provider<DrugApiService> apiService, Provider<DrugDatabase> localSource) {
        return new DrugManagerFactory(apiService, localSource);
    }

    /**
     * Calls `apiService.get()` before `localSource.get()`, and passes the results in that order to
     * the constructor.
     */
    public static DrugManagerImpl newInstance(Provider<DrugApiService> apiService, Provider<DrugDatabase> localSource) {
        return new DrugManagerImpl(apiService.get(), localSource.get());
    }
}
