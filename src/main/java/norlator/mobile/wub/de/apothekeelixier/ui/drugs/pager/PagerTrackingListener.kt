package norlator.mobile.wub.de.apothekeelixier.ui.drugs.pager

import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController
import norlator.mobile.wub.de.apothekeelixier.ui.commons.BasePageChangeListener
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.DrugsFragment

/**
 * Responsible for tracking the tab selection changes
 *
 * @param trackingManager Responsible for tracking the actions
 */
class PagerTrackingListener(private val trackingManager: TrackingController) : BasePageChangeListener() {

    /**
     * Only the reminders tab is tracked. Any other tab that fromPosition returns for this position
     * is ignored.
     */
    override fun onPageSelected(position: Int) {
        when (DrugsFragment.DrugsTab.fromPosition(position)) {
            DrugsFragment.DrugsTab.REMINDERS -> trackingManager.trackReminders()
            else -> {
            }
        }
    }

}
