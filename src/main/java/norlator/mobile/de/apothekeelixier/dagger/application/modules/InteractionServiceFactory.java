/*
 * Supplies the InteractionService binding by passing a Retrofit instance to the module's
 * provideInteractionService. The Retrofit is taken from the provider afresh on each call to get or
 * provideInstance. Both paths share proxyProvideInteractionService, so a null from the module
 * fails in the same way on either path.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.interaction.endpoints.InteractionService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class InteractionServiceFactory implements Factory<InteractionService> {
    private final InteractionModule module;
    private final Provider<Retrofit> provider;

    public InteractionServiceFactory(InteractionModule module, Provider<Retrofit> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public InteractionService get() {
        // Fetching Retrofit at call time means the service is built from whatever instance the
        // provider's scope hands out then.
        return proxyProvideInteractionService(this.module, this.provider.get());
    }

    public static InteractionService proxyProvideInteractionService(InteractionModule instance, Retrofit retrofit) {
        // If provideInteractionService returns null, this throws a NullPointerException carrying
        // the message below.
        return (InteractionService) Preconditions.checkNotNull(instance.provideInteractionService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static InteractionServiceFactory create(InteractionModule module, Provider<Retrofit> provider) {
        return new InteractionServiceFactory(module, provider);
    }

    public static InteractionService provideInstance(InteractionModule module, Provider<Retrofit> provider) {
        return proxyProvideInteractionService(module, provider.get());
    }
}
