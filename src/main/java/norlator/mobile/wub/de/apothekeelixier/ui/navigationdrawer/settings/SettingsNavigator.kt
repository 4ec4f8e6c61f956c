/*
 * Turns settings-related drawer items into actions. Most items map to a SettingsOption, which a
 * FragmentNavigator built on each call then shows. The feedback item opens an email instead.
 * Tracking goes through an optional TrackingController and is skipped when it is null.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.navigationdrawer.settings

import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem.IMPRINT
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem.PRIVACY
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem.SETTINGS
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem.SETTINGS_DATA_SAVE
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem.SETTINGS_DATA_USAGE
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem.SETTINGS_FEEDBACK
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem.SETTINGS_MY_DATA
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem.SETTINGS_PIN
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem.SETTINGS_RESELECT_APO
import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController
import norlator.mobile.wub.de.apothekeelixier.ui.backup.MasterSettingsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.backup.SettingsOption
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.AddFragmentDisplay
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.FragmentTags
import norlator.mobile.wub.de.apothekeelixier.utils.AppStorage
import norlator.mobile.wub.de.apothekeelixier.utils.sendFeedbackEmail
import javax.inject.Inject

class SettingsNavigator @Inject constructor(
  private val activity: AppCompatActivity,
  private val trackingManager: TrackingController?
) {
  fun navigate(
    appNavigation: NavigationItem
  ): Boolean {
    // Reselecting the pharmacy is refused with false unless AppStorage.isAvo() is true; every
    // other path returns true, even when nothing is shown.
    if (appNavigation == NavigationItem.SETTINGS_RESELECT_APO) {
      if (AppStorage.isAvo().not()) {
        return false
      }
    }

    val fragmentManager = activity.supportFragmentManager
    val fragmentNavigator = FragmentNavigator(fragmentManager, FragmentTags.INSTANCE)
    // SETTINGS and SETTINGS_MY_DATA both land on the user-data tab; SETTINGS_FEEDBACK and any item
    // not listed give null.
    val option = when (appNavigation) {
      SETTINGS, SETTINGS_MY_DATA -> SettingsOption.USER_DATA
      IMPRINT -> SettingsOption.IMPRINT
      SETTINGS_DATA_SAVE -> SettingsOption.EXPORT
      SETTINGS_RESELECT_APO -> SettingsOption.YOUR_PHARMACY
      SETTINGS_DATA_USAGE -> SettingsOption.TRACKING
      SETTINGS_PIN -> SettingsOption.SECURITY
      PRIVACY -> SettingsOption.PRIVACY
      else -> null
    }

    // Feedback has no option, so it is checked first; an item that is neither feedback nor mapped
    // does nothing.
    if (appNavigation == SETTINGS_FEEDBACK) {
      fragmentNavigator.popChildBackStack()
      // Inside this branch appNavigation is always SETTINGS_FEEDBACK, so only trackEmailFeedback
      // can run.
      when (appNavigation) {
        SETTINGS -> trackingManager?.trackSettings()
        SETTINGS_DATA_USAGE -> trackingManager?.trackUsageData()
        IMPRINT -> trackingManager?.trackImprint()
        SETTINGS_MY_DATA -> trackingManager?.trackMyData()
        SETTINGS_DATA_SAVE -> trackingManager?.trackTrackingBackupFeature()
        PRIVACY -> trackingManager?.trackPrivacy()
        SETTINGS_FEEDBACK -> trackingManager?.trackEmailFeedback()
        else -> Unit
      }
      // The callback shows whatever message sendFeedbackEmail passes it as a short toast.
      sendFeedbackEmail(activity) {
        Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
      }
    } else if (option != null) {
      // SETTINGS_PIN and SETTINGS_RESELECT_APO match no case here, so they open their tab without
      // a tracking call.
      when (appNavigation) {
        SETTINGS -> trackingManager?.trackSettings()
        SETTINGS_DATA_USAGE -> trackingManager?.trackUsageData()
        IMPRINT -> trackingManager?.trackImprint()
        SETTINGS_MY_DATA -> trackingManager?.trackMyData()
        SETTINGS_DATA_SAVE -> trackingManager?.trackTrackingBackupFeature()
        PRIVACY -> trackingManager?.trackPrivacy()
        SETTINGS_FEEDBACK -> trackingManager?.trackEmailFeedback()
        else -> Unit
      }
      fragmentNavigator.showOption(option = option)
    }
    return true
  }

  /**
   * Unlike navigate, this always adds a new MasterSettingsFragment on the user-data tab over the
   * current screen instead of replacing it or reusing a visible one, and always returns true.
   */
  fun showUserData(finishOnSave: Boolean): Boolean {
    val fragmentManager = activity.supportFragmentManager
    val fragment = MasterSettingsFragment.newInstance(SettingsOption.USER_DATA, finishOnSave)
    AddFragmentDisplay(
      fragmentManager = fragmentManager,
      fragment = fragment
    ).show(FragmentTags.INSTANCE)
    return true
  }

  companion object {
    /**
     * Holds the nine items that navigate maps; all but SETTINGS_FEEDBACK have a SettingsOption
     * there.
     */
    val settingsItems: List<NavigationItem> = listOf(
      SETTINGS,
      SETTINGS_DATA_SAVE,
      SETTINGS_MY_DATA,
      SETTINGS_RESELECT_APO,
      SETTINGS_DATA_USAGE,
      SETTINGS_PIN,
      IMPRINT,
      PRIVACY,
      SETTINGS_FEEDBACK
    )
  }
}
