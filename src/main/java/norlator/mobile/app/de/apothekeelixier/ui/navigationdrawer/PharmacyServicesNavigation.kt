/*
 * Shows the pharmacy service catalog only when the config enables it. It replaces the current
 * fragment through the activity's fragment manager and records a tracking event. The boolean
 * result lets `DrawerNavigator2` decide whether to report the feature as unavailable.
 */
package norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyAppConfig
import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.FragmentTags
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.ReplaceFragmentDisplay
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyservices.PharmacyServicesFragment
import javax.inject.Inject

class PharmacyServicesNavigation @Inject constructor(
        private val activity: AppCompatActivity,
        private val trackingManager: TrackingController
) {
    /**
     * Read from the activity on each access rather than stored.
     */
    private val fragmentManager: FragmentManager
        get() = activity.supportFragmentManager

    fun showServiceCatalog(config: PharmacyAppConfig): Boolean {
        // When disabled, it returns before any fragment change or tracking.
        if (!config.serviceCatalogItems.enabled) {
            return false
        }
        ReplaceFragmentDisplay(
                fragmentManager,
                PharmacyServicesFragment.newInstance()
        ).show(FragmentTags.INSTANCE)
        trackingManager.trackServices()
        return true
    }
}
