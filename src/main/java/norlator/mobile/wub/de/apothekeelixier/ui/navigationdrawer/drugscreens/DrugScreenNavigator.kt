/*
 * Checks whether a drawer item for a drug screen may open, based on the pharmacy's app
 * configuration, and if so records a tracking event and passes control to a phone or tablet
 * navigation strategy. The strategy is picked once from DeviceType and reused for the navigator's
 * lifetime. openNavigationItem returns false with no tracking or navigation when the item's
 * feature is off, and true in every other case.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.navigationdrawer.drugscreens

import androidx.appcompat.app.AppCompatActivity
import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import javax.inject.Inject

class DrugScreenNavigator @Inject constructor(
    private val activity: AppCompatActivity,
    private val trackingManager: TrackingController,
    private val deviceType: DeviceType
) {

    /**
     * Lazy, so the tablet check and strategy creation happen only when an enabled item is first
     * opened; the same instance serves every later call.
     */
    private val deviceSpecificDrugScreensNavigation: DeviceSpecificDrugScreensNavigation by lazy {
        when {
            deviceType.isTablet -> TabletDrugScreensNavigation(activity)
            else -> PhoneDrugScreensNavigation(activity)
        }
    }

    companion object {
        /**
         * Drawer items that belong to the drug screens; each one has a branch in
         * openNavigationItem.
         */
        val navigationItems = listOf(
            NavigationItem.PREORDER,
            NavigationItem.PLANNER,
            NavigationItem.PLANNER_PLUS,
            NavigationItem.LEAFLET,
            NavigationItem.INTERACTIONS,
            NavigationItem.MY_MEDICINES,
            NavigationItem.REMINDERS
        )
    }

    fun openNavigationItem(navigationItem: NavigationItem, pharmacyDetails: PharmacyDetails): Boolean {
        // PLANNER, PLANNER_PLUS and MY_MEDICINES all depend on the mydrugs flag. PREORDER,
        // REMINDERS and any other item count as active.
        val isActive = when (navigationItem) {
            NavigationItem.MY_MEDICINES -> pharmacyDetails.appConfig.mydrugs.enabled
            NavigationItem.PLANNER, NavigationItem.PLANNER_PLUS -> pharmacyDetails.appConfig.mydrugs.enabled
            NavigationItem.LEAFLET -> pharmacyDetails.appConfig.leaflet.enabled
            NavigationItem.INTERACTIONS -> pharmacyDetails.appConfig.interactionCheck.enabled
            else -> true
        }

        // For example, LEAFLET with leaflet.enabled false returns here, so nothing is tracked and
        // the lazy strategy is not yet created.
        if (isActive.not()) {
            return false
        }

        // The three planner and medicine items share one tracking call and one destination.
        // REMINDERS navigates without tracking, and any other item does nothing.
        when (navigationItem) {
            NavigationItem.PREORDER -> {
                trackingManager.trackReservation()
                deviceSpecificDrugScreensNavigation.showPreorder()
            }
            NavigationItem.PLANNER,
            NavigationItem.MY_MEDICINES,
            NavigationItem.PLANNER_PLUS -> {
                trackingManager.trackMyMedicines()
                deviceSpecificDrugScreensNavigation.showMyDrugs()
            }
            NavigationItem.LEAFLET -> {
                trackingManager.trackPackageInsert()
                deviceSpecificDrugScreensNavigation.showLeaflet()
            }
            NavigationItem.INTERACTIONS -> {
                trackingManager.trackInteractionCheck()
                deviceSpecificDrugScreensNavigation.showInteractions()
            }
            NavigationItem.REMINDERS -> deviceSpecificDrugScreensNavigation.showReminders()
            else -> Unit
        }

        // True means only that the item passed the configuration check, even when it has no screen
        // of its own.
        return true
    }
}
