/*
 * Creates GetDatabaseItemByPznUseCase instances for Dagger from a DrugManager provider. Each get()
 * goes through newInstance, which reads the provider once and constructs a new use case.
 * LeafletsHistoryFactory2 in this package takes a provider of this same use case type.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager;

import javax.inject.Provider;

public final class DrugStoreFactory implements Factory<GetDatabaseItemByPznUseCase> {
    private final Provider<DrugManager> drugManagerProvider;

    public DrugStoreFactory(Provider<DrugManager> drugManagerProvider) {
        this.drugManagerProvider = drugManagerProvider;
    }

    public static DrugStoreFactory create(Provider<DrugManager> drugManagerProvider) {
        return new DrugStoreFactory(drugManagerProvider);
    }

    public static GetDatabaseItemByPznUseCase newInstance(Provider<DrugManager> drugManagerProvider) {
        return new GetDatabaseItemByPznUseCase(drugManagerProvider.get());
    }

    @Override
    public GetDatabaseItemByPznUseCase get() {
        return newInstance(drugManagerProvider);
    }
}
