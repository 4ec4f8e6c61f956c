/*
 * Navigates to the drawer item named by the intent's string extra "NAVIGATION_INTENT_EXTRA", or
 * shows the main screen. Callers check hasNavigationExtra first. restoreNavigation resolves the
 * item, removes the extra and passes the item with the pharmacy to the drawer navigator.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.restoration

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.DrawerNavigator2
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import javax.inject.Inject

class IntentNavigationRestorer @Inject constructor(
    private val navigationHelper: DrawerNavigator2,
    private val appCompatActivity: AppCompatActivity
) {

    fun openHomeScreen() {
        navigationHelper.showMainScreen()
    }


    fun restoreNavigation(
        intent: Intent,
        pharmacy: PharmacyDetails
    ) {
        val item = item(from = intent)

        // The extra is removed so that hasNavigationExtra is false when this intent is checked
        // again, which stops the same navigation from running twice.
        intent.removeExtra("NAVIGATION_INTENT_EXTRA")

        navigationHelper.navigate(
            item,
            pharmacy
        )
    }


    private fun item(from: Intent) =
        from.getStringExtra("NAVIGATION_INTENT_EXTRA")
            ?.let { NavigationItem.find(appCompatActivity, it) }
            ?: NavigationItem.HOMESCREEN

    fun hasNavigationExtra(intent: Intent) = intent.hasNonBlankExtra("NAVIGATION_INTENT_EXTRA")
    private fun Intent.hasNonBlankExtra(name: String): Boolean {
        // A value that is not a string reads as null and then as empty, so it counts as missing.
        return hasExtra(name) && (getStringExtra(name).orEmpty().isNotBlank())
    }
}
