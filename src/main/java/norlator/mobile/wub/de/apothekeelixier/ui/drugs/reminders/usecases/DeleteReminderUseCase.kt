/*
 * Passes a reminder straight to ReminderManager for removal and returns the manager's Single
 * unchanged, so every caller goes through the same removal path.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases

import norlator.mobile.wub.de.apothekeelixier.modules.planner.business.ReminderManager
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Reminder
import io.reactivex.Single
import javax.inject.Inject

class DeleteReminderUseCase @Inject constructor(
    private val reminderManager: ReminderManager
) {
    fun removeReminder(reminder: Reminder): Single<Reminder> {
        return reminderManager.removeReminder(reminder)
    }
}
