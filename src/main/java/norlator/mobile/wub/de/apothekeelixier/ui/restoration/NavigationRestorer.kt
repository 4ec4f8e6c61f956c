/*
 * Chooses how to resume navigation when the activity gets an intent and the current pharmacy.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.restoration

import android.content.Intent
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import javax.inject.Inject

class NavigationRestorer @Inject constructor(
    private val intentNavigationRestorer: IntentNavigationRestorer,
    private val fragmentStackNavigationRestorer: BackStackChecker
) {


    fun restore(intent: Intent, pharmacy: PharmacyDetails) {
        // The first match wins. A non-blank navigation extra is followed even when fragments could
        // be restored. Otherwise, restorable fragments stay and only clearState runs, and in every
        // other case the home screen opens.
        when {
            intentNavigationRestorer.hasNavigationExtra(intent) -> intentNavigationRestorer.restoreNavigation(
                intent,
                pharmacy
            )
            fragmentStackNavigationRestorer.hasRestorableFragments() -> fragmentStackNavigationRestorer.clearState()
            else -> intentNavigationRestorer.openHomeScreen()
        }
    }

}
