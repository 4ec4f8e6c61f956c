package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.interaction.business.InteractionManager;

import javax.inject.Provider;

/**
 * Supplies GetInteractionItemUseCase objects for dependency injection. Each get() call builds a
 * new one around the InteractionManager that the stored provider returns.
 */
public final class InteractionPresenterFactory implements Factory<GetInteractionItemUseCase> {
    private final Provider<InteractionManager> interactionManagerProvider;
    
    public InteractionPresenterFactory(Provider<InteractionManager> provider) {
        this.interactionManagerProvider = provider;
    }
    
    public static InteractionPresenterFactory create(Provider<InteractionManager> provider) {
        return new InteractionPresenterFactory(provider);
    }
    
    /**
     * The manager comes from the provider at call time, so replacing what the provider yields
     * affects only use cases built after that point.
     */
    public static GetInteractionItemUseCase newInstance(Provider<InteractionManager> provider) {
        return new GetInteractionItemUseCase(provider.get());
    }
    
    @Override
    public GetInteractionItemUseCase get() {
        return newInstance(interactionManagerProvider);
    }
}
