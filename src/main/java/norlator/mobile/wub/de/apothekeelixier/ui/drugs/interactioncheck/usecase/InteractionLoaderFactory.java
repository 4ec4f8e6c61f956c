/*
 * Supplies GetInteractionByIdUseCase objects for dependency injection around the provider's
 * InteractionManager. Being a Factory of that type, it can also act as the first provider of
 * InteractionViewModelFactory.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.interaction.business.InteractionManager;

import javax.inject.Provider;

public final class InteractionLoaderFactory implements Factory<GetInteractionByIdUseCase> {
    private final Provider<InteractionManager> interactionManagerProvider;
    
    public InteractionLoaderFactory(Provider<InteractionManager> provider) {
        this.interactionManagerProvider = provider;
    }
    
    public static InteractionLoaderFactory create(Provider<InteractionManager> provider) {
        return new InteractionLoaderFactory(provider);
    }
    
    /**
     * A new use case is built on every call, and the manager is looked up only now.
     */
    public static GetInteractionByIdUseCase newInstance(Provider<InteractionManager> provider) {
        return new GetInteractionByIdUseCase(provider.get());
    }
    
    @Override
    public GetInteractionByIdUseCase get() {
        return newInstance(interactionManagerProvider);
    }
}
