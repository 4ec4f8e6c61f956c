/*
 * Supplies GetAllInteractionEntriesUseCase objects for dependency injection, one new object per
 * get() call, each handed the InteractionManager from the stored provider.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.interaction.business.InteractionManager;

import javax.inject.Provider;

public final class InteractionFetcherFactory implements Factory<GetAllInteractionEntriesUseCase> {
    private final Provider<InteractionManager> interactionManagerProvider;
    
    public InteractionFetcherFactory(Provider<InteractionManager> provider) {
        this.interactionManagerProvider = provider;
    }
    
    public static InteractionFetcherFactory create(Provider<InteractionManager> provider) {
        return new InteractionFetcherFactory(provider);
    }
    
    /**
     * Being static, this lets a caller that holds only a provider build a use case without a
     * factory object. get() routes through here with the stored provider.
     */
    public static GetAllInteractionEntriesUseCase newInstance(Provider<InteractionManager> provider) {
        return new GetAllInteractionEntriesUseCase(provider.get());
    }
    
    @Override
    public GetAllInteractionEntriesUseCase get() {
        return newInstance(interactionManagerProvider);
    }
}
