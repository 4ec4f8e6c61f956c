/*
 * Supplies CreateInteractionUseCase objects for dependency injection. Each get() call wraps
 * whatever InteractionManager the stored provider then returns in a new use case.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.interaction.business.InteractionManager;

import javax.inject.Provider;

public final class InteractionCounterFactory implements Factory<CreateInteractionUseCase> {
    private final Provider<InteractionManager> interactionManagerProvider;
    
    public InteractionCounterFactory(Provider<InteractionManager> provider) {
        this.interactionManagerProvider = provider;
    }
    
    public static InteractionCounterFactory create(Provider<InteractionManager> provider) {
        return new InteractionCounterFactory(provider);
    }
    
    /**
     * The provider is read inside this method, not in the constructor, so a factory can be built
     * before any InteractionManager exists.
     */
    public static CreateInteractionUseCase newInstance(Provider<InteractionManager> provider) {
        return new CreateInteractionUseCase(provider.get());
    }
    
    @Override
    public CreateInteractionUseCase get() {
        return newInstance(interactionManagerProvider);
    }
}
