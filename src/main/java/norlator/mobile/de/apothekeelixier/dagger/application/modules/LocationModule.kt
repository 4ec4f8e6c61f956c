/*
 * Binds LocationManager to DefaultLocationManager as a singleton, so every injection in the
 * component shares one instance.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules

import dagger.Module
import dagger.Provides
import norlator.mobile.wub.de.apothekeelixier.modules.locationManager.DefaultLocationManager
import norlator.mobile.wub.de.apothekeelixier.modules.locationManager.LocationManager
import javax.inject.Singleton

@Module
class LocationModule {
    @Singleton
    @Provides
    fun provideLocationManager(playServicesLocationManager: DefaultLocationManager): LocationManager {
        return playServicesLocationManager
    }
}
