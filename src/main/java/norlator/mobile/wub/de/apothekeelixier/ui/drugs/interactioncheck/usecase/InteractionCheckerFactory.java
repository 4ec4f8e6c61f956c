/*
 * Supplies RenameInteractionUseCase objects for dependency injection, each built around an
 * InteractionManager from the stored provider.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.interaction.business.InteractionManager;

import javax.inject.Provider;

public final class InteractionCheckerFactory implements Factory<RenameInteractionUseCase> {
    private final Provider<InteractionManager> interactionManagerProvider;
    
    public InteractionCheckerFactory(Provider<InteractionManager> provider) {
        this.interactionManagerProvider = provider;
    }
    
    public static InteractionCheckerFactory create(Provider<InteractionManager> provider) {
        return new InteractionCheckerFactory(provider);
    }
    
    /**
     * Each call builds a new use case and asks the provider for the manager anew. Whether that
     * manager is shared across use cases is decided by how the provider itself is bound.
     */
    public static RenameInteractionUseCase newInstance(Provider<InteractionManager> provider) {
        return new RenameInteractionUseCase(provider.get());
    }
    
    @Override
    public RenameInteractionUseCase get() {
        return newInstance(interactionManagerProvider);
    }
}
