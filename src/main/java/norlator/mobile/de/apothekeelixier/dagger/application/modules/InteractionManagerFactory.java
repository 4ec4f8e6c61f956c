/*
 * Supplies the InteractionManager binding from the InteractionManagerImpl that the provider
 * returns. That same instance is first passed through the module's provideInteractionManager and
 * is then returned. Both get and the static provideInstance fetch a new value from the provider on
 * each call. Both then route through proxyProvideInteractionManager.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.interaction.business.InteractionManager;
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.business.InteractionManagerImpl;

import javax.inject.Provider;

public final class InteractionManagerFactory implements Factory<InteractionManager> {
    private final InteractionModule module;
    private final Provider<InteractionManagerImpl> provider;

    public InteractionManagerFactory(InteractionModule module, Provider<InteractionManagerImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public InteractionManager get() {
        // Calls the provider here rather than in the constructor, so the implementation's own
        // scope decides whether the instance is shared.
        return proxyProvideInteractionManager(this.module, this.provider.get());
    }

    public static InteractionManager proxyProvideInteractionManager(InteractionModule instance, InteractionManagerImpl interactionManager) {
        // The module's result is not used; the implementation itself is handed out.
        instance.provideInteractionManager(interactionManager);
        // Throws a NullPointerException with this message if the provider supplied null, so no
        // null manager is injected.
        return (InteractionManager) Preconditions.checkNotNull(interactionManager, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static InteractionManagerFactory create(InteractionModule module, Provider<InteractionManagerImpl> provider) {
        return new InteractionManagerFactory(module, provider);
    }

    public static InteractionManager provideInstance(InteractionModule module, Provider<InteractionManagerImpl> provider) {
        return proxyProvideInteractionManager(module, provider.get());
    }
}
