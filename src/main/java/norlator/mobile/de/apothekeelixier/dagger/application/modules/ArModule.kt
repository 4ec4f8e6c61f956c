/*
 * Dagger bindings for image matching and AR configuration. ImageMatcher is built from the context,
 * ArApi from the Retrofit named "api", and ArConfigStore takes both together with the shared
 * OkHttpClient, Gson and AppPreferences. All four bindings are singletons, so ArConfigStore holds
 * the same ImageMatcher instance that every other injector receives.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules

import android.content.Context
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import norlator.mobile.wub.de.apothekeelixier.modules.ar.endpoints.ArApi
import norlator.mobile.wub.de.apothekeelixier.scan.detection.ArConfigStore
import norlator.mobile.wub.de.apothekeelixier.scan.detection.ImageMatcher
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import org.simpleframework.xml.Serializer
import org.simpleframework.xml.core.Persister
import retrofit2.Retrofit

@Module
class ArModule {
    @Singleton
    @Provides
    fun provideArDetector(context: Context): ImageMatcher {
        return ImageMatcher(context)
    }

    @Singleton
    @Provides
    fun provideArRecognizer(context: Context, api: ArApi, okHttpClient: OkHttpClient, detector: ImageMatcher, gson: Gson, appPreferences: AppPreferences): ArConfigStore {
        return ArConfigStore(api, context, okHttpClient, detector, gson, appPreferences)
    }

    @Singleton
    @Provides
    fun provideArApi(@Named("api") adapter: Retrofit): ArApi {
        return adapter.create(ArApi::class.java)
    }


    /**
     * Supplies a Simple XML Persister as the Serializer, and the component reuses that one
     * instance for its lifetime.
     */
    @Provides
    @Singleton
    fun provideSerializer(): Serializer {
        return Persister()
    }
}
