/*
 * Routes emergency-pharmacy drawer items to fragment transactions on the activity's support
 * fragment manager. navigate checks the pharmacy config, records a tracking event, then hands off
 * to one of three private helpers. Each helper builds an EmergencyPharmacyFragment and replaces
 * the current screen with it. Both the transition animation and the phone-versus-tablet layout
 * depend on deviceType.isTablet.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.navigationdrawer.emergency

import android.location.Location

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.commons.currentFragmentIs
import norlator.mobile.wub.de.apothekeelixier.commons.fragmentsMatching
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyAppConfig
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.emergency.EmergencyPharmacy
import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController
import norlator.mobile.wub.de.apothekeelixier.ui.emergency.EmergencyPharmacyFragment
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.CalendarAnimations
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.FadeAnimation
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.FragmentTags
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.ReplaceFragmentDisplay
import norlator.mobile.wub.de.apothekeelixier.ui.homescreen.HomeScreenFragment
import javax.inject.Inject

class EmergencyNavigator @Inject constructor(
  private val activity: FragmentActivity,
  private val deviceType: DeviceType,
  private val trackingManager: TrackingController
) {
  fun navigate(
    appNavigation: NavigationItem,
    config: PharmacyAppConfig,
    location: Location? = null
  ): Boolean {
    // A false return tells the caller the item was not handled; nothing is tracked or shown while
    // emergency search is disabled.
    if (!config.emergencyPharmacySearch.enabled) {
      return false
    }
    // Tracking runs before dispatch, so items that fall to the else branch are still tracked and
    // still return true.
    trackingManager.trackEmergencyService()
    when (appNavigation) {
      NavigationItem.EMERGENCY_WIDGET -> showEmergencyFromHome()
      NavigationItem.EMERGENCY -> {
        // On tablets the plain emergency item opens the detail screen with no pharmacy; on phones
        // it opens the result list with no location.
        if (deviceType.isTablet) {
          showPharmacyDetail()
        } else {
          showEmergencyResults(null)
        }
      }
      NavigationItem.EMERGENCY_RESULTS -> showEmergencyResults(location = location)
      else -> Unit
    }
    return true
  }

  /**
   * Tablets get FragmentTags.INSTANCE as the animation, all other devices FadeAnimation.INSTANCE.
   */
  private fun resolveAnimation(): CalendarAnimations =
    if (deviceType.isTablet) FragmentTags.INSTANCE else FadeAnimation.INSTANCE

  private fun showEmergencyResults(
    location: Location?
  ) {
    // The tag joins the EMERGENCY_RESULTS item and the fragment class, so every results screen
    // goes in under the same tag; the detail screen below passes none.
    ReplaceFragmentDisplay(
      fragmentManager = fragmentManager,
      fragment = EmergencyPharmacyFragment.newInstance(
        location = location
      ),
      tag = "${NavigationItem.EMERGENCY_RESULTS} in ${EmergencyPharmacyFragment::class.java}"
    ).show(resolveAnimation())
  }

  private fun showPharmacyDetail(pharmacy: EmergencyPharmacy? = null) {
    // Skips the replace while currentFragmentIs reports an EmergencyPharmacyFragment on top, so
    // repeated requests do not run another replace.
    if (fragmentManager.currentFragmentIs(EmergencyPharmacyFragment::class).not()) {
      ReplaceFragmentDisplay(
        fragmentManager = fragmentManager,
        fragment = EmergencyPharmacyFragment.newInstance(pharmacy = pharmacy)
      ).show(resolveAnimation())
    }
  }

  private fun showEmergencyFromHome() {
    val manager = activity.supportFragmentManager
    // Only the first HomeScreenFragment found is used; when none is present nothing is shown, yet
    // navigate still returns true.
    val homepage = manager.fragmentsMatching { it is HomeScreenFragment }.firstOrNull()
    if (homepage != null) {
      val emergencyPharmacy = (homepage as HomeScreenFragment).emergencyPharmacy
      showPharmacyDetail(pharmacy = emergencyPharmacy)
    }
  }

  private val fragmentManager: FragmentManager
    get() = activity.supportFragmentManager
}
