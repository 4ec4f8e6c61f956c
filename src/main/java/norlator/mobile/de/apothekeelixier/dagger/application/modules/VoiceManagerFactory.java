/*
 * Maps a VoiceManagerImpl to the VoiceManager type through VoiceModule.provideVoiceManager. get
 * reads the implementation from the provider on each call and forwards it, with the stored module,
 * through the static proxy and provide methods, where a null result becomes a
 * NullPointerException. The same VoiceModule type also builds the VoiceService in
 * VoiceServiceFactory.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.voice.business.VoiceManager;
import norlator.mobile.wub.de.apothekeelixier.modules.voice.business.VoiceManagerImpl;

import javax.inject.Provider;

public final class VoiceManagerFactory implements Factory<VoiceManager> {

    private final VoiceModule module;

    private final Provider<VoiceManagerImpl> voiceManagerProvider;

    public VoiceManagerFactory(VoiceModule module,
                               Provider<VoiceManagerImpl> voiceManagerProvider) {
        this.module = module;
        this.voiceManagerProvider = voiceManagerProvider;
    }

    public static VoiceManagerFactory create(VoiceModule module,
                                             Provider<VoiceManagerImpl> voiceManagerProvider) {
        return new VoiceManagerFactory(module, voiceManagerProvider);
    }

    /**
     * Use this directly when a VoiceManagerImpl is already at hand; no provider is involved.
     */
    public static VoiceManager provideVoiceManager(VoiceModule instance,
                                                   VoiceManagerImpl voiceManager) {
        return Preconditions.checkNotNull(
                instance.provideVoiceManager(voiceManager), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static VoiceManager proxyProvideVoiceManager(VoiceModule instance,
                                                        Provider<VoiceManagerImpl> voiceManagerImplProvider) {
        // Reads the provider exactly once before calling the module.
        return provideVoiceManager(instance, voiceManagerImplProvider.get());
    }

    @Override
    public VoiceManager get() {
        return proxyProvideVoiceManager(module, voiceManagerProvider);
    }
}
