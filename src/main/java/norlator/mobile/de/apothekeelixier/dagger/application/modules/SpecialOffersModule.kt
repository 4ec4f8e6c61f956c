/*
 * Creates SpecialOffersService once per component from the Retrofit named "api", so its requests
 * use that instance's base URL and converters.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules

import dagger.Module
import dagger.Provides
import norlator.mobile.wub.de.apothekeelixier.modules.specialoffers.endpoints.SpecialOffersService
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class SpecialOffersModule {
    @Singleton
    @Provides
    fun provideSpecialOffersService(@Named("api") adapter: Retrofit): SpecialOffersService = adapter.create(SpecialOffersService::class.java)
}
