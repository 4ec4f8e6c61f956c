package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import dagger.Binds
import dagger.Module
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.business.HomeScreenManager
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.business.HomeScreenManagerImpl

/**
 * Binds the home screen manager, which builds its views for the activity that shows the home screen.
 */
@Module
abstract class HomeScreenModule {

    @Binds
    abstract fun bindHomeScreenManager(homeScreenManager: HomeScreenManagerImpl): HomeScreenManager
}
