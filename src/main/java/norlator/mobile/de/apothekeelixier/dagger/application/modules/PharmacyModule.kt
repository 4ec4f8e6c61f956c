package norlator.mobile.de.apothekeelixier.dagger.application.modules

import dagger.Module
import dagger.Provides
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManagerImpl
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.endpoints.PharmacySearchService
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.endpoints.v3.PharmacyApiV3
import javax.inject.Named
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
     * The v3 API and the search service are separate interfaces. The v3 API is built from the
     * "pharmacy" Retrofit (JSON), the search service from the "client" one (XML), each once per
     * component.
     */
    @Singleton
    @Provides
    fun providePharmacyApiV3(@Named("pharmacy") adapter: Retrofit): PharmacyApiV3 = adapter.create(PharmacyApiV3::class.java)

    @Singleton
    @Provides
    fun providePharmacySearchService(@Named("client") adapter: Retrofit): PharmacySearchService = adapter.create(PharmacySearchService::class.java)
}
