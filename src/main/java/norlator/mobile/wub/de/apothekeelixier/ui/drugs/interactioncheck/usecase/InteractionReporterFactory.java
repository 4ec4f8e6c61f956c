/*
 * Supplies DeleteInteractionUseCase objects for dependency injection, a new instance per get()
 * call, each wrapping the provider's InteractionManager.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.interaction.business.InteractionManager;

import javax.inject.Provider;

public final class InteractionReporterFactory implements Factory<DeleteInteractionUseCase> {
    private final Provider<InteractionManager> interactionManagerProvider;
    
    public InteractionReporterFactory(Provider<InteractionManager> provider) {
        this.interactionManagerProvider = provider;
    }
    
    public static InteractionReporterFactory create(Provider<InteractionManager> provider) {
        return new InteractionReporterFactory(provider);
    }
    
    /**
     * Resolves the manager through the given provider here, not when the factory is constructed,
     * so creating the factory has no side effects on the provider.
     */
    public static DeleteInteractionUseCase newInstance(Provider<InteractionManager> provider) {
        return new DeleteInteractionUseCase(provider.get());
    }
    
    @Override
    public DeleteInteractionUseCase get() {
        return newInstance(interactionManagerProvider);
    }
}
