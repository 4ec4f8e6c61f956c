package norlator.mobile.de.apothekeelixier.dagger.application.modules

import dagger.Module
import dagger.Provides
import norlator.mobile.wub.de.apothekeelixier.modules.simple.endpoints.SimpleContentService
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class SimpleContentModule {
    /**
     * Created from the "cache" Retrofit, so it uses that instance's base URL and converters.
     */
    @Singleton
    @Provides
    fun provideSimpleContentService(@Named("cache") adapter: Retrofit): SimpleContentService = adapter.create(SimpleContentService::class.java)
}
