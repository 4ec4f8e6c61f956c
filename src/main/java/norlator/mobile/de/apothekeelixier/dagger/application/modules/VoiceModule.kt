/*
 * Binds VoiceManager to VoiceManagerImpl and creates VoiceService from the Retrofit named "base".
 * Both are singletons within the component.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules

import dagger.Module
import dagger.Provides
import norlator.mobile.wub.de.apothekeelixier.modules.voice.business.VoiceManager
import norlator.mobile.wub.de.apothekeelixier.modules.voice.business.VoiceManagerImpl
import norlator.mobile.wub.de.apothekeelixier.modules.voice.endpoints.VoiceService
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class VoiceModule {
    @Singleton
    @Provides
    fun provideVoiceManager(voiceManager: VoiceManagerImpl): VoiceManager = voiceManager

    /**
     * Retrofit.create makes a proxy for the interface that uses the "base" instance's base URL and
     * converters.
     */
    @Singleton
    @Provides
    fun provideVoiceService(@Named("base") adapter: Retrofit): VoiceService = adapter.create(VoiceService::class.java)
}
