package norlator.mobile.wub.de.apothekeelixier.ui.drugs.pager

import norlator.mobile.wub.de.apothekeelixier.ui.base.ToolbarBaseActivity
import norlator.mobile.wub.de.apothekeelixier.ui.commons.BasePageChangeListener

/**
 * Updates the menu navigation selection when the page changes
 *
 * @param activity The an instance of ToolbarActivity to set the checked page
 */
class ToolbarPageListener(private val activity: ToolbarBaseActivity) : BasePageChangeListener() {

    /**
     * Runs on every page change, whatever the position, so the navigation's checked entry follows
     * the visible page.
     */
    override fun onPageSelected(position: Int) {
        activity.updateNavigation()
    }
}
