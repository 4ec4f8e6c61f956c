/*
 * Use case that stores an Item as a pending reminder through ReminderManager. It returns the
 * manager's Completable as is.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.planner.business.ReminderManager
import io.reactivex.Completable
import javax.inject.Inject

class PendingReminderSaver @Inject constructor(private val reminderManager: ReminderManager) {

    /**
     * Completion and errors come straight from ReminderManager.savePendingReminderItem.
     */
    fun savePendingReminder(item: Item): Completable =
            reminderManager.savePendingReminderItem(item)

}
