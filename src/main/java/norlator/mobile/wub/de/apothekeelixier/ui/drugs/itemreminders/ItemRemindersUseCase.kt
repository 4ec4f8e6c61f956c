package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemreminders

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root.DrugListViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases.GetAllRemindersUseCase
import io.reactivex.Single
import javax.inject.Inject

/**
 * Loads and presents the set of drug items with the appropriate reminder (if any) for each.
 */
class ItemRemindersUseCase
@Inject constructor(
        private val getAllRemindersUseCase: GetAllRemindersUseCase
)
{
    // Reminders load once for the whole item list. An empty item list still triggers the load and
    // yields an empty list.
    fun withReminders(items: List<Item>): Single<List<DrugListViewModel.ItemModel>> =
            getAllRemindersUseCase.loadAllReminders()
                    .map { reminders -> Pair(items, reminders) }
                    .map(ReminderItemViewModelMapper)
}
