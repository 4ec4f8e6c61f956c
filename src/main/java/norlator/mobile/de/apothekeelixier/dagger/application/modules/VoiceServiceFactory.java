/*
 * Creates the VoiceService by passing a Retrofit instance to VoiceModule.provideVoiceService on
 * the module stored at construction. get goes through the proxy, which resolves Retrofit, and then
 * the static provide method, which calls the module and throws NullPointerException if it returns
 * null. No instance is kept, so each get call asks the module again.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.voice.endpoints.VoiceService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class VoiceServiceFactory implements Factory<VoiceService> {

    private final VoiceModule module;

    private final Provider<Retrofit> retrofitProvider;

    public VoiceServiceFactory(VoiceModule module,
                               Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    /**
     * Returns a new factory on each call, the same as using the constructor.
     */
    public static VoiceServiceFactory create(VoiceModule module,
                                             Provider<Retrofit> retrofitProvider) {
        return new VoiceServiceFactory(module, retrofitProvider);
    }

    public static VoiceService provideVoiceService(VoiceModule instance,
                                                   Retrofit retrofit) {
        return Preconditions.checkNotNull(
                instance.provideVoiceService(retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static VoiceService proxyProvideVoiceService(VoiceModule instance,
                                                        Provider<Retrofit> retrofitProvider) {
        // An exception from the Retrofit provider escapes before the module is called.
        return provideVoiceService(instance, retrofitProvider.get());
    }


    @Override
    public VoiceService get() {
        return proxyProvideVoiceService(module, retrofitProvider);
    }
}
