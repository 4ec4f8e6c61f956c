/*
 * Supplies ReloadInteractionEntryUseCase objects for dependency injection, each combining a
 * ReloadInteractionItemsUseCase and an UpdateInteractionUseCase taken from two stored providers.
 * Factories of those types, such as InteractionStoreFactory and InteractionSorterFactory, can fill
 * the two slots. Neither provider is read until get() runs.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InteractionStateFactory implements Factory<ReloadInteractionEntryUseCase> {
    private final Provider<ReloadInteractionItemsUseCase> firstProvider;
    private final Provider<UpdateInteractionUseCase> secondProvider;
    
    public InteractionStateFactory(Provider<ReloadInteractionItemsUseCase> provider, Provider<UpdateInteractionUseCase> provider2) {
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }
    
    public static InteractionStateFactory create(Provider<ReloadInteractionItemsUseCase> provider, Provider<UpdateInteractionUseCase> provider2) {
        return new InteractionStateFactory(provider, provider2);
    }
    
    /**
     * The items reload use case is resolved before the update use case, matching the constructor's
     * argument order.
     */
    public static ReloadInteractionEntryUseCase newInstance(Provider<ReloadInteractionItemsUseCase> provider, Provider<UpdateInteractionUseCase> provider2) {
        return new ReloadInteractionEntryUseCase(provider.get(), provider2.get());
    }
    
    @Override
    public ReloadInteractionEntryUseCase get() {
        return newInstance(firstProvider, secondProvider);
    }
}
