/*
 * Supplies RemoveDrugFromInteractionUseCase objects for dependency injection, constructing a new
 * use case on each get() call from the InteractionManager the stored provider yields.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.interaction.business.InteractionManager;

import javax.inject.Provider;

public final class InteractionSourceFactory implements Factory<RemoveDrugFromInteractionUseCase> {
    private final Provider<InteractionManager> interactionManagerProvider;
    
    public InteractionSourceFactory(Provider<InteractionManager> provider) {
        this.interactionManagerProvider = provider;
    }
    
    public static InteractionSourceFactory create(Provider<InteractionManager> provider) {
        return new InteractionSourceFactory(provider);
    }
    
    /**
     * Both the manager lookup and the construction happen on every call, so two get() results are
     * never the same object.
     */
    public static RemoveDrugFromInteractionUseCase newInstance(Provider<InteractionManager> provider) {
        return new RemoveDrugFromInteractionUseCase(provider.get());
    }
    
    @Override
    public RemoveDrugFromInteractionUseCase get() {
        return newInstance(interactionManagerProvider);
    }
}
