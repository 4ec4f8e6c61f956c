/*
 * Turns all stored reminders into DrugListViewModel.ItemModel rows by mapping the list from
 * GetAllRemindersUseCase, pairing each reminder with its own item.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases

import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Reminder
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root.DrugListViewModel.ItemModel
import io.reactivex.Single
import io.reactivex.functions.Function
import javax.inject.Inject

class GetReminderListItemsUseCase @Inject constructor(
    private val getAllRemindersUseCase: GetAllRemindersUseCase
) {
    fun getReminderListItems(): Single<List<ItemModel>> {
        return getAllRemindersUseCase.loadAllReminders()
            .map(ReminderListItemMapper)
    }

    /**
     * Each reminder must carry a non-null item, otherwise the !! throws and the Single fails. The
     * list's order and length are kept.
     */
    private object ReminderListItemMapper : Function<List<Reminder>, List<ItemModel>> {
        override fun apply(it: List<Reminder>) = it.map { reminder ->
            ItemModel(reminder.item!!, reminder)
        }
    }
}
