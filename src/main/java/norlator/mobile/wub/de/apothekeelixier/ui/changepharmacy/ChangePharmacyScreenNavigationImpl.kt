/*
 * Carries out navigation for the change-pharmacy screen through fragment transactions on two
 * containers. The content container holds either the list or the map fragment, swapped without a
 * back stack entry. The details container holds a PharmacyDetailsFragment added to the back stack,
 * so closing it is a back stack pop. Checks on the type of fragment already present keep repeated
 * calls from replacing a screen with a copy of itself.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy

import android.content.Context
import androidx.fragment.app.FragmentManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySearch
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.FragmentTags
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.FragmentTransition
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.ReplaceFragmentDisplay
import norlator.mobile.wub.de.apothekeelixier.ui.map.PharmacyDetailsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.start.StartActivity
import mobile.wub.de.StBartholomaeusApotheke.R

class ChangePharmacyScreenNavigationImpl(
    private val fragmentManager: FragmentManager,
    private val context: Context
) : ChangePharmacyScreenNavigation {

    private val detailsContainerId = R.id.uiChangePharmacyDetailsContainer
    private val contentContainerId = R.id.uiChangePharmacyContentContainer

    /**
     * The current mode is read from the fragment type in the content container rather than kept in
     * a separate field, so it cannot disagree with what is displayed.
     */
    private val isListShowing: Boolean
        get() = fragmentManager.findFragmentById(contentContainerId) is ChangePharmacyFragment

    private val isMapShowing: Boolean
        get() = fragmentManager.findFragmentById(contentContainerId) is ChangePharmacyMapFragment

    override fun displayPharmacy(pharmacy: PharmacySearch) {
        // Any open details are popped first, so opening another pharmacy replaces the pane without
        // stacking a second details entry.
        hidePharmacyDetails()
        ReplaceFragmentDisplay(
            fragmentManager = fragmentManager,
            fragment = PharmacyDetailsFragment.newInstance(pharmacy),
            containerId = detailsContainerId,
            addToBackstack = true
        ).show(FragmentTags.INSTANCE)
    }

    override val displaysPharmacyDetails: Boolean
        get() = fragmentManager.findFragmentById(detailsContainerId) is PharmacyDetailsFragment

    override fun hidePharmacyDetails(): Boolean {
        return if (displaysPharmacyDetails) {
            // popBackStackImmediate returns whether something was popped, and because details are
            // always added with a back stack entry, this closes them synchronously.
            fragmentManager.popBackStackImmediate()
        } else {
            false
        }
    }

    override fun restartApp() {
        StartActivity.start(context)
    }

    override fun showList() {
        // This guard makes the call a no-op when the list is already showing, so repeated mode
        // emissions keep the existing fragment.
        if (isListShowing) return

        // No back stack entry is added, so pressing back does not undo a list or map switch.
        ReplaceFragmentDisplay(
            fragmentManager = fragmentManager,
            fragment = ChangePharmacyFragment(),
            containerId = contentContainerId,
            addToBackstack = false
        ).show(FragmentTransition.INSTANCE)
    }

    override fun showMap() {
        if (isMapShowing) return

        ReplaceFragmentDisplay(
            fragmentManager = fragmentManager,
            fragment = ChangePharmacyMapFragment.create(),
            containerId = contentContainerId,
            addToBackstack = false
        ).show(FragmentTransition.INSTANCE)
    }
}
