package norlator.mobile.wub.de.apothekeelixier.ui.drugs.pager

import norlator.mobile.wub.de.apothekeelixier.ui.base.ToolbarBaseActivity
import androidx.viewpager.widget.ViewPager

/**
 * Updates the menu navigation selection when the page changes
 *
 * @param activity The an instance of ToolbarActivity to set the checked page
 */
class ToolbarPageListener(private val activity: ToolbarBaseActivity) : ViewPager.SimpleOnPageChangeListener() {

    /**
     * Runs on every page change, whatever the position, so the navigation's checked entry follows
     * the visible page.
     */
    override fun onPageSelected(position: Int) {
        activity.updateNavigation()
    }
}
