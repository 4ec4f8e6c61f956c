/*
 * Binds InteractionManager to the injected InteractionManagerImpl and builds InteractionService as
 * a singleton on the Retrofit named "search".
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules

import dagger.Module
import dagger.Provides
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.business.InteractionManager
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.business.InteractionManagerImpl
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.endpoints.InteractionService
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class InteractionModule {

    @Singleton
    @Provides
    fun provideInteractionManager(interactionManager: InteractionManagerImpl): InteractionManager {
        return interactionManager
    }

    /**
     * Uses the "search" adapter rather than "api" or "client", so interaction requests go to
     * whatever base URL and client that adapter is configured with.
     */
    @Singleton
    @Provides
    fun provideInteractionService(@Named("search") adapter: Retrofit): InteractionService {
        return adapter.create(InteractionService::class.java)
    }
}
