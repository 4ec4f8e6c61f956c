/*
 * Supplies ReloadInteractionItemUseCase objects for dependency injection, each wrapping a
 * RefreshDrugItemUseCase from the stored provider. Being a Factory of that type, it can act as the
 * provider that InteractionStoreFactory reads.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.RefreshDrugItemUseCase;

import javax.inject.Provider;

public final class InteractionRepositoryFactory implements Factory<ReloadInteractionItemUseCase> {
    private final Provider<RefreshDrugItemUseCase> refreshDrugItemProvider;
    
    public InteractionRepositoryFactory(Provider<RefreshDrugItemUseCase> provider) {
        this.refreshDrugItemProvider = provider;
    }
    
    public static InteractionRepositoryFactory create(Provider<RefreshDrugItemUseCase> provider) {
        return new InteractionRepositoryFactory(provider);
    }
    
    /**
     * One provider lookup and one new use case per call. Nothing is cached between calls.
     */
    public static ReloadInteractionItemUseCase newInstance(Provider<RefreshDrugItemUseCase> provider) {
        return new ReloadInteractionItemUseCase(provider.get());
    }
    
    @Override
    public ReloadInteractionItemUseCase get() {
        return newInstance(refreshDrugItemProvider);
    }
}
