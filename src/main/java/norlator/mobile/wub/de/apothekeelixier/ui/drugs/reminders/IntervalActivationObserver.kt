package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders

import android.view.View
import androidx.lifecycle.Observer
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.IntervalDaily

/**
 * Updates the activation state of parent depending on whether interval has been
 * assigned to it
 *
 * @param childIndex The index value on the list of parts of a day
 * @param fragment The an instance of [fragment]
 */
class IntervalActivationObserver(private val childIndex: Int, private val fragment: ReminderDetailsFragment,
                                 view: View) : Observer<IntervalDaily> {

    /**
     * The view at childIndex is activated exactly when an interval is assigned. childIndex must
     * lie within the fragment's part-of-day view list.
     */
    override fun onChanged(dailyInterval: IntervalDaily?) {
        fragment.partOfDayViewList[childIndex].isActivated = dailyInterval != null
        fragment.showIntervalSummaries()
    }
}
