/*
 * Pairs each item with the first reminder whose item id equals the item's id, giving one view
 * model per item in the items' order; an item with no matching reminder gets a null reminder.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemreminders

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Reminder
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root.DrugListViewModel
import io.reactivex.functions.Function

/**
 * Converts pairs of drug items and reminders into the necessary view models.
 */
internal object ReminderItemViewModelMapper : Function<Pair<List<Item>, List<Reminder>>, List<DrugListViewModel.ItemModel>>
{
    /**
     * The reminder list is scanned once per item, and an empty item list yields an empty result.
     */
    override fun apply(pair: Pair<List<Item>, List<Reminder>>) =
            pair.first.map { item ->
                val reminder = pair.second.firstOrNull{ rem -> rem.item!!._id == item._id }
                DrugListViewModel.ItemModel(item, reminder)
            }
}
