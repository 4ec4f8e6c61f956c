/*
 * Binds the leaflet history interface to its implementation in the singleton graph. The scope sits
 * on this @Binds, so requests for LeafletsHistoryManager share one instance. Requests for
 * LeafletsHistoryManagerImpl itself follow that class's own scope.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules

import dagger.Binds
import dagger.Module
import norlator.mobile.wub.de.apothekeelixier.modules.leaflets.business.LeafletsHistoryManager
import norlator.mobile.wub.de.apothekeelixier.modules.leaflets.business.LeafletsHistoryManagerImpl
import javax.inject.Singleton

@Module
abstract class LeafletsModule {

    /**
     * Exposes LeafletsHistoryManagerImpl as LeafletsHistoryManager, with one shared instance.
     */
    @Singleton
    @Binds
    internal abstract fun bindLeafletsHistoryManager(leafletsHistoryManager: LeafletsHistoryManagerImpl): LeafletsHistoryManager
}
