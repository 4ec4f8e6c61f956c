/*
 * Gathers every reminder that ReminderManager's allReminders emits into one list. The Single
 * succeeds once that stream completes, with an empty list if nothing was emitted.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases

import norlator.mobile.wub.de.apothekeelixier.modules.planner.business.ReminderManager
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Reminder
import io.reactivex.Single
import javax.inject.Inject

class GetAllRemindersUseCase @Inject constructor(
    private val reminderManager: ReminderManager
) {
    fun loadAllReminders(): Single<List<Reminder>> =
        reminderManager.allReminders.toList()
}
