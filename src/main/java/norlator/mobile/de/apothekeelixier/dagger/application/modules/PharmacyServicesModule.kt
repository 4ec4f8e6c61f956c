/*
 * Binds PharmacyServicesManager to PharmacyServicesImpl and creates PharmacyServicesService from
 * the Retrofit named "client". Both are singletons.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules

import dagger.Module
import dagger.Provides
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacyservices.business.PharmacyServicesImpl
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacyservices.business.PharmacyServicesManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacyservices.endpoints.PharmacyServicesService
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class PharmacyServicesModule {
    /**
     * The return type is inferred from the cast. Without the cast, the binding would be keyed on
     * PharmacyServicesImpl, and requests for PharmacyServicesManager would find no binding.
     */
    @Provides
    @Singleton
    fun providePharmacyServicesManager(
            pharmacyServicesManagerImpl: PharmacyServicesImpl
    ) = pharmacyServicesManagerImpl as PharmacyServicesManager

    @Singleton
    @Provides
    fun providePharmacyServicesService(@Named("client") adapter: Retrofit): PharmacyServicesService = adapter.create(PharmacyServicesService::class.java)
}
