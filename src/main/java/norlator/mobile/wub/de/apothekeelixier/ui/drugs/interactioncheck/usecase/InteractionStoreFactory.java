/*
 * Supplies ReloadInteractionItemsUseCase objects for dependency injection, each wrapping a
 * ReloadInteractionItemUseCase from the stored provider. InteractionRepositoryFactory, a Factory
 * of that type, can fill that provider.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InteractionStoreFactory implements Factory<ReloadInteractionItemsUseCase> {
    private final Provider<ReloadInteractionItemUseCase> reloadItemProvider;
    
    public InteractionStoreFactory(Provider<ReloadInteractionItemUseCase> provider) {
        this.reloadItemProvider = provider;
    }
    
    public static InteractionStoreFactory create(Provider<ReloadInteractionItemUseCase> provider) {
        return new InteractionStoreFactory(provider);
    }
    
    /**
     * Asks the provider once and builds a new use case on every call.
     */
    public static ReloadInteractionItemsUseCase newInstance(Provider<ReloadInteractionItemUseCase> provider) {
        return new ReloadInteractionItemsUseCase(provider.get());
    }
    
    @Override
    public ReloadInteractionItemsUseCase get() {
        return newInstance(reloadItemProvider);
    }
}
