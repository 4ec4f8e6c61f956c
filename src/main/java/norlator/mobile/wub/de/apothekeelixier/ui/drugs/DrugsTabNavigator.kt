package norlator.mobile.wub.de.apothekeelixier.ui.drugs

import androidx.fragment.app.FragmentManager
import norlator.mobile.wub.de.apothekeelixier.commons.currentFragment
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.FragmentTags
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.ReplaceFragmentDisplay
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * Shows a tab of the drugs view.
 * If the drugs view is not displayed, a new one is shown.
 *
 * Example usage:
 * ```
 * DrugsTabNavigator(context.supportFragmentManager).showTab(DrugsTab.PLANNER)
 * ```
 */
class DrugsTabNavigator(
        private val fragmentManager: FragmentManager,
        private val containerId: Int = R.id.mainViewFragmentsContainer) {

    /**
     * - Checks the current displayed fragment.
     * - If this is the drugs fragment, it gets called to select the given tab.
     * - If not, creates and displays a new drugs fragment and selects the tab.
     */
    fun showTab(tab: DrugsFragment.DrugsTab) {
        // Only the fragment currently in the container is checked.
        val currentFragment = fragmentManager.currentFragment()

        if (currentFragment is DrugsFragment) {
            // Reuses the shown fragment, so its state and pages stay as they are.
            currentFragment.selectTab(tab)
        } else {
            // A new fragment receives the tab as an argument, and getSelectedTab reads it when the
            // view is created.
            ReplaceFragmentDisplay(
                    fragmentManager,
                    DrugsFragment.newInstance(tab),
                    containerId
            ).show(FragmentTags.INSTANCE)
        }
    }
}
