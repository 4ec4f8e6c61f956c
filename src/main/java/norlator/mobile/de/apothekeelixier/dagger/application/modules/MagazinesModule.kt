/*
 * Creates MagazinesService once per component from the Retrofit named "client", so it uses that
 * instance's base URL and converters.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules

import dagger.Module
import dagger.Provides
import norlator.mobile.wub.de.apothekeelixier.modules.magazines.endpoints.MagazinesService
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class MagazinesModule {
    @Singleton
    @Provides
    fun provideMagazinesService(@Named("client") adapter: Retrofit): MagazinesService = adapter.create(MagazinesService::class.java)
}
