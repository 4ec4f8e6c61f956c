/*
 * Page-change listener that turns the selected position into a DrugsFragment.DrugsTab and sends a
 * tracking call only when the reminders tab is selected; other tabs are ignored.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.pager

import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController
import androidx.viewpager.widget.ViewPager
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.DrugsFragment
import javax.inject.Inject

/**
 * Responsible for tracking the tab selection changes
 *
 * @param trackingManager Responsible for tracking the actions
 */
class PagerTrackingListener @Inject constructor(private val trackingManager: TrackingController) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        // The position is read as the tab's ordinal, so the page order must match the enum order.
        when (DrugsFragment.DrugsTab.fromOrdinal(position)) {
            DrugsFragment.DrugsTab.REMINDERS -> trackingManager.trackReminders()
            else -> {
            }
        }
    }

}
