/*
 * Supplies the ArApi binding for dependency injection by passing a Retrofit instance to the
 * module's provideArApi. Both get and the static provideInstance fetch a Retrofit from the
 * provider on each call. Both then go through proxyProvideArApi, so a null from the module is
 * rejected on either path.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.ar.endpoints.ArApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ArApiFactory implements Factory<ArApi> {
    private final ArModule module;
    private final Provider<Retrofit> provider;

    public ArApiFactory(ArModule module, Provider<Retrofit> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ArApi get() {
        return proxyProvideArApi(this.module, this.provider.get());
    }

    public static ArApi proxyProvideArApi(ArModule instance, Retrofit retrofit) {
        // If provideArApi returns null, this throws a NullPointerException with the message below,
        // so no null ArApi is injected.
        return (ArApi) Preconditions.checkNotNull(instance.provideArApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ArApiFactory create(ArModule module, Provider<Retrofit> provider) {
        return new ArApiFactory(module, provider);
    }

    public static ArApi provideInstance(ArModule module, Provider<Retrofit> provider) {
        return proxyProvideArApi(module, provider.get());
    }
}
