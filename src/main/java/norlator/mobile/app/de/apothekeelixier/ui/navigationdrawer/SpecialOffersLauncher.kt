/*
 * Opens the special offers screen in place of the current fragment when the pharmacy config
 * enables it, and reports whether it did so.
 */
package norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer

import androidx.appcompat.app.AppCompatActivity
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyAppConfig
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.FragmentTags
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.ReplaceFragmentDisplay
import norlator.mobile.wub.de.apothekeelixier.ui.cartoverview.SpecialOffersFragment
import javax.inject.Inject

class SpecialOffersLauncher @Inject constructor(mainActivity: AppCompatActivity) {

    private val activity = mainActivity

    fun showSpecialOffersIfEnabled(appConfig: PharmacyAppConfig) : Boolean {
        // When the offers flag is off, nothing is shown and false is returned, so the caller can
        // handle that case itself.
        if(appConfig.specialOffers.enabled) {
            val fragment = SpecialOffersFragment.newInstance()
            // Replaces the current fragment, sliding the offers in from the bottom.
            ReplaceFragmentDisplay(activity.supportFragmentManager, fragment).show(FragmentTags.INSTANCE)
            // True tells the caller that the offers fragment has replaced the current one.
            return true
        }
        return false
    }
}
