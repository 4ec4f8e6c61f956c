/*
 * Supplies RemoveItemsUseCase objects for dependency injection, constructing a new one around the
 * provider's InteractionManager on every get() call.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.interaction.business.InteractionManager;

import javax.inject.Provider;

public final class InteractionFilterFactory implements Factory<RemoveItemsUseCase> {
    private final Provider<InteractionManager> interactionManagerProvider;
    
    public InteractionFilterFactory(Provider<InteractionManager> provider) {
        this.interactionManagerProvider = provider;
    }
    
    public static InteractionFilterFactory create(Provider<InteractionManager> provider) {
        return new InteractionFilterFactory(provider);
    }
    
    /**
     * Calls the provider exactly once per use case built. The provider's own binding decides
     * whether repeated calls return the same manager.
     */
    public static RemoveItemsUseCase newInstance(Provider<InteractionManager> provider) {
        return new RemoveItemsUseCase(provider.get());
    }
    
    @Override
    public RemoveItemsUseCase get() {
        return newInstance(interactionManagerProvider);
    }
}
