/*
 * Supplies UpdateInteractionUseCase objects for dependency injection around the provider's
 * InteractionManager. Being a Factory of that type, it can serve as the second provider of
 * InteractionStateFactory.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.interaction.business.InteractionManager;

import javax.inject.Provider;

public final class InteractionSorterFactory implements Factory<UpdateInteractionUseCase> {
    private final Provider<InteractionManager> interactionManagerProvider;
    
    public InteractionSorterFactory(Provider<InteractionManager> provider) {
        this.interactionManagerProvider = provider;
    }
    
    public static InteractionSorterFactory create(Provider<InteractionManager> provider) {
        return new InteractionSorterFactory(provider);
    }
    
    /**
     * Every call asks the provider for the manager again and returns a distinct use case.
     */
    public static UpdateInteractionUseCase newInstance(Provider<InteractionManager> provider) {
        return new UpdateInteractionUseCase(provider.get());
    }
    
    @Override
    public UpdateInteractionUseCase get() {
        return newInstance(interactionManagerProvider);
    }
}
