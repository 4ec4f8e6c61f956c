/*
 * Binds DrugManager to DrugManagerImpl and creates DrugApiService from the Retrofit named "auth".
 * Both are singletons, so the whole component shares them. It also provides an unscoped Float
 * named "default_alpha".
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules

import dagger.Module
import dagger.Provides
import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager
import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManagerImpl
import norlator.mobile.wub.de.apothekeelixier.modules.drug.endpoints.DrugApiService
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class DrugModule {
    companion object

    /**
     * This is an instance method on a concrete class, so Dagger needs a DrugModule instance to
     * call it.
     */
    @Provides
    @Named("default_alpha")
    fun provideDefaultAlpha(): Float {
        return 0.2f
    }

    @Singleton
    @Provides
    fun provideDrugManager(impl: DrugManagerImpl): DrugManager = impl

    /**
     * Retrofit.create makes a proxy that implements the interface using the "auth" instance's base
     * URL and converters.
     */
    @Singleton
    @Provides
    fun provideDrugApiService(@Named("auth") adapter: Retrofit): DrugApiService = adapter.create(DrugApiService::class.java)
}
