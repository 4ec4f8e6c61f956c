/*
 * Returns ReminderManager's list of today's reminders unchanged, and GetScheduledEntriesUseCase
 * builds the half-hour day schedule from that list.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases

import norlator.mobile.wub.de.apothekeelixier.modules.planner.business.ReminderManager
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Reminder
import io.reactivex.Single
import javax.inject.Inject

class GetTodayRemindersUseCase @Inject constructor(
    private val reminderManager: ReminderManager
) {
    fun loadTodayReminders(): Single<List<Reminder>> {
        return reminderManager.getTodayReminders()
    }
}
