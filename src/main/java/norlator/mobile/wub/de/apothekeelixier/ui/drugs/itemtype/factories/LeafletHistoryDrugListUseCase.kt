/*
 * Builds the leaflet history list. All history entries are loaded, sorted by id from highest to
 * lowest and reduced to their items. The items are then turned into list models with reminder
 * data.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.leaflets.business.LeafletsHistoryManager
import norlator.mobile.wub.de.apothekeelixier.modules.leaflets.domain.LeafletHistory
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root.DrugListViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemreminders.ItemRemindersUseCase
import io.reactivex.Single
import io.reactivex.functions.Function
import javax.inject.Inject

class LeafletHistoryDrugListUseCase @Inject constructor(
        private val leafletsHistoryManager: LeafletsHistoryManager,
        private val itemToDrugListModelUseCase: ItemRemindersUseCase
) {
    fun loadLeafletHistoryDrugs(): Single<List<DrugListViewModel.ItemModel>> =
        leafletsHistoryManager.getAll()
                .map (HistoryToItemsMapper)
                .flatMap(itemToDrugListModelUseCase::withReminders)

    object HistoryToItemsMapper : Function<List<LeafletHistory>, List<Item>> {
        override fun apply(sourceList: List<LeafletHistory>): List<Item> =
                sourceList.sortedWith(HistoryIdDescComparator())
                        .map(LeafletHistory::item)
                        .filterNotNull()

        class HistoryIdDescComparator : Comparator<LeafletHistory> {
            override fun compare(left: LeafletHistory, right: LeafletHistory): Int =
                    compareValues(right.id, left.id)
        }
    }
}
