/*
 * Dagger factory that produces UpdateFreeTextUseCase objects, each wrapping the DrugManager its
 * provider returns. The provider is its only state: create and the constructor just store it.
 * get() defers to newInstance, so injected and direct callers build the use case the same way.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager;

import javax.inject.Provider;

public final class DrugStoreBindingFactory implements Factory<UpdateFreeTextUseCase> {
    private final Provider<DrugManager> drugManagerProvider;

    public DrugStoreBindingFactory(Provider<DrugManager> drugManagerProvider) {
        this.drugManagerProvider = drugManagerProvider;
    }

    public static DrugStoreBindingFactory create(Provider<DrugManager> drugManagerProvider) {
        return new DrugStoreBindingFactory(drugManagerProvider);
    }

    public static UpdateFreeTextUseCase newInstance(Provider<DrugManager> drugManagerProvider) {
        // A new use case is built on every call.
        return new UpdateFreeTextUseCase(drugManagerProvider.get());
    }

    @Override
    public UpdateFreeTextUseCase get() {
        return newInstance(drugManagerProvider);
    }
}
