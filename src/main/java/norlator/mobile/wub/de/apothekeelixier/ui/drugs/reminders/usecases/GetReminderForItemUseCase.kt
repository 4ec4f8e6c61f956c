/*
 * Asks ReminderManager for the reminder tied to an item and returns its Single unchanged.
 * DeleteItemRemindersUseCase relies on it and drops Reminder.NONE results afterwards.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.planner.business.ReminderManager
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Reminder
import io.reactivex.Single
import javax.inject.Inject

class GetReminderForItemUseCase @Inject constructor(
    private val reminderManager: ReminderManager
) {
    fun getReminderFor(item: Item): Single<Reminder> {
        return reminderManager.getReminderFor(item)
    }
}
