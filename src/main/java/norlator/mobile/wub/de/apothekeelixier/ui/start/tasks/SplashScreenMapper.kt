/*
 * Turns pharmacy details into the first deque of screen states, which holds one pharmacy splash
 * built from the splash screen in the details' app config.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start.tasks

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.splash.ScreenState
import io.reactivex.functions.Function
import java.util.Deque
import java.util.LinkedList

object SplashScreenMapper : Function<PharmacyDetails, Deque<ScreenState>>{

    override fun apply(it: PharmacyDetails): Deque<ScreenState> {
        val resources = arrayOf<ScreenState>(
                ScreenState.PharmacySplash(it.appConfig.splashScreen)
        )
        // Each call returns a new LinkedList, so a caller may append to it, as
        // AppendStartupStepMapper does, without changing other results.
        return LinkedList(resources.toList())
    }

}
