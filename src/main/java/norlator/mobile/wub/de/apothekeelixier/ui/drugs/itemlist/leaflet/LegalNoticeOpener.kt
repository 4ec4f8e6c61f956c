/*
 * Shows the terms-and-conditions dialog with the legal notice text read from app preferences, with
 * the given fragment set as its target. Nothing is opened when the fragment manager already holds
 * a fragment tagged with the dialog's class name.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.leaflet

import androidx.fragment.app.Fragment
import norlator.mobile.wub.de.apothekeelixier.commons.show
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.TermsAndConditionsFragment
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import javax.inject.Inject

class LegalNoticeOpener @Inject constructor(private val appPreferences: AppPreferences) {

    fun showLegalNotice(targetFragment: Fragment) {
        // The !! throws if the target fragment is not attached to a fragment manager.
        val fm = targetFragment.fragmentManager!!
        if (fm.findFragmentByTag(TermsAndConditionsFragment::class.java.name) == null) {
            val dialog = TermsAndConditionsFragment.newInstance(false, appPreferences.getString("bpz.legalnotice"))
            dialog.setTargetFragment(targetFragment, 0)
            dialog.show(fm)
        }
    }
}
