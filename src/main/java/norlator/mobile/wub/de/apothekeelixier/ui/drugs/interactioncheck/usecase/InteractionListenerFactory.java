/*
 * Supplies AddItemsUseCase objects for dependency injection, each new one wrapping the
 * InteractionManager that the stored provider returns at that moment.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.interaction.business.InteractionManager;

import javax.inject.Provider;

public final class InteractionListenerFactory implements Factory<AddItemsUseCase> {
    private final Provider<InteractionManager> interactionManagerProvider;
    
    public InteractionListenerFactory(Provider<InteractionManager> provider) {
        this.interactionManagerProvider = provider;
    }
    
    /**
     * Same as calling the constructor. The provider is only stored, so a null provider is not
     * detected until get() dereferences it in newInstance.
     */
    public static InteractionListenerFactory create(Provider<InteractionManager> provider) {
        return new InteractionListenerFactory(provider);
    }
    
    public static AddItemsUseCase newInstance(Provider<InteractionManager> provider) {
        return new AddItemsUseCase(provider.get());
    }
    
    @Override
    public AddItemsUseCase get() {
        return newInstance(interactionManagerProvider);
    }
}
