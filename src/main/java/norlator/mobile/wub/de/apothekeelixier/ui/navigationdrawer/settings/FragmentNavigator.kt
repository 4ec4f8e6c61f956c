/*
 * Opens or updates the MasterSettingsFragment screen on a given fragment manager. showOption
 * reuses a visible settings fragment by selecting a tab, and otherwise replaces the screen with a
 * new one. popChildBackStack steps back inside that fragment's own child manager.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.navigationdrawer.settings

import androidx.fragment.app.FragmentManager

import norlator.mobile.wub.de.apothekeelixier.commons.currentFragment
import norlator.mobile.wub.de.apothekeelixier.ui.backup.MasterSettingsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.backup.SettingsOption
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.CalendarAnimations
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.ReplaceFragmentDisplay

class FragmentNavigator(
  private val fragmentManager: FragmentManager,
  private val animation: CalendarAnimations
) {
  fun popChildBackStack() {
    if (fragmentManager.currentFragment() is MasterSettingsFragment) {
      val childFragmentManager = (fragmentManager.currentFragment() as MasterSettingsFragment).childFragmentManager
      // Pops only when the child manager holds more than one fragment, so a single remaining
      // fragment is never popped.
      if (childFragmentManager.fragments.size > 1) {
        childFragmentManager.popBackStack()
      }
    }
  }

  /**
   * finishOnSave only reaches a newly created fragment; an already visible one just switches tab.
   */
  fun showOption(option: SettingsOption, finishOnSave: Boolean = false) {
    if (fragmentManager.currentFragment() is MasterSettingsFragment) {
      (fragmentManager.currentFragment() as MasterSettingsFragment).selectOption(option)
    } else {
      ReplaceFragmentDisplay(
        fragmentManager = fragmentManager,
        fragment = MasterSettingsFragment.newInstance(
          tab = option,
          finishOnSave = finishOnSave
        )
      ).show(animation)
    }
  }
}
