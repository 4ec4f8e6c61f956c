/*
 * Predicate that keeps a reminder when it has a dosage and its interval matches the given time, or
 * when matching is forced.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.druginventory.business

import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.ReminderNotificationData
import java.util.Calendar

/** Matches an interval rhythm to the current day */
class IntervalMatchFilter(private val forceMatch: Boolean, private val now: Calendar) : (ReminderNotificationData) -> Boolean {

    override fun invoke(reminderNotificationData: ReminderNotificationData): Boolean {
        // A reminder without an interval throws here instead of being filtered out.
        val interval = reminderNotificationData.interval!!
        // forceMatch bypasses only the interval check, so a null dosage still rejects the
        // reminder.
        return (interval.matches(now) || forceMatch)
            && reminderNotificationData.dosage != null
    }
}
