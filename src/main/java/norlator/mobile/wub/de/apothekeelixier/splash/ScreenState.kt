/*
 * Models the states of the splash flow as singletons, plus one state that carries the pharmacy
 * SplashScreen to show.
 */
package norlator.mobile.wub.de.apothekeelixier.splash

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.SplashScreen

sealed class ScreenState {
    object Dismissed : ScreenState()
    object Idle : ScreenState()
    object Empty : ScreenState()
    object Loading : ScreenState()
    object Failed : ScreenState()
    object Cancelled : ScreenState()
    object Done : ScreenState()
    /**
     * The only state that holds data, so its equality depends on splashScreen.
     */
    data class PharmacySplash(val splashScreen: SplashScreen) : ScreenState()
}
