package norlator.mobile.de.apothekeelixier.dagger.application.modules

import dagger.Module
import dagger.Provides
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManagerImpl
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.endpoints.PharmacySearchService
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.endpoints.v3.PharmacyApiV3
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class PharmacyModule {
    /**
     * Exposes PharmacyManagerImpl as PharmacyManager, with one shared instance.
     */
    @Provides
    @Singleton
    fun providePharmacyManager(pharmacyManagerImpl: PharmacyManagerImpl): PharmacyManager {
        return pharmacyManagerImpl
    }

    /**
     * The v3 API and the search service are separate interfaces. Both are built from the same
     * Retrofit, each once per component.
     */
    @Singleton
    @Provides
    fun providePharmacyApiV3(adapter: Retrofit): PharmacyApiV3 = adapter.create(PharmacyApiV3::class.java)

    @Singleton
    @Provides
    fun providePharmacySearchService(adapter: Retrofit): PharmacySearchService = adapter.create(PharmacySearchService::class.java)
}
