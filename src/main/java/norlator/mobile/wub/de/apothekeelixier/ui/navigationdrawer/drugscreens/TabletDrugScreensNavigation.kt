/*
 * Tablet strategy for the drug screens. Instead of showing a single fragment, each method creates
 * a DrugsTabNavigator on the activity's support fragment manager and selects the matching
 * DrugsFragment tab.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.navigationdrawer.drugscreens

import androidx.appcompat.app.AppCompatActivity
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.DrugsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.DrugsTabNavigator

class TabletDrugScreensNavigation(
    private val activity: AppCompatActivity
) : DeviceSpecificDrugScreensNavigation {
    override fun showInteractions() {
        DrugsTabNavigator(activity.supportFragmentManager).showTab(DrugsFragment.DrugsTab.INTERACTIONS)
    }

    override fun showLeaflet() {
        DrugsTabNavigator(activity.supportFragmentManager).showTab(DrugsFragment.DrugsTab.LEAFLET)
    }

    /**
     * Selects the PLANNER tab, so MY_MEDICINES and PLANNER_PLUS from the navigator also land on
     * that tab on tablets.
     */
    override fun showMyDrugs() {
        DrugsTabNavigator(activity.supportFragmentManager).showTab(DrugsFragment.DrugsTab.PLANNER)
    }

    override fun showPreorder() {
        DrugsTabNavigator(activity.supportFragmentManager).showTab(DrugsFragment.DrugsTab.PREORDER)
    }

    override fun showReminders() {
        DrugsTabNavigator(activity.supportFragmentManager).showTab(DrugsFragment.DrugsTab.REMINDERS)
    }


}
