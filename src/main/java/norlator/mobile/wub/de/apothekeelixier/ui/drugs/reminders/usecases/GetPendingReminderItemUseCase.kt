/*
 * Fetches the pending reminder item from ReminderManager and returns the manager's Single as is,
 * adding no mapping or error handling of its own.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.planner.business.ReminderManager
import io.reactivex.Single
import javax.inject.Inject

class GetPendingReminderItemUseCase @Inject constructor(
    private val reminderManager: ReminderManager
) {
    fun getPendingReminderItem(): Single<Item> {
        return reminderManager.getPendingReminderItem()
    }
}
