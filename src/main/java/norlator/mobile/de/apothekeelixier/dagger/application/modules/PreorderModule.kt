/*
 * Binds PreorderManager to the injected PreorderManagerImpl and builds PreorderService on the
 * Retrofit named "login". Both are singletons.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules

import dagger.Module
import dagger.Provides
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManagerImpl
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.endpoints.PreorderService
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class PreorderModule {

    @Singleton
    @Provides
    fun providePreorderManager(preorderManager: PreorderManagerImpl): PreorderManager {
        return preorderManager
    }

    /**
     * Preorder requests go through the "login" adapter, unlike the article and interaction
     * services, so they use whatever client and base URL that adapter is configured with.
     */
    @Singleton
    @Provides
    fun providePreorderService(@Named("login") adapter: Retrofit): PreorderService {
        return adapter.create(PreorderService::class.java)
    }
}
