/*
 * Builds the favourites list by fetching the favourite items and loading each one's full details.
 * The results are then sorted by their order value and turned into list models with reminder data.
 * flatMapSingle lets the detail loads finish in any order, which is why the sort runs after the
 * list is collected.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories

import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root.DrugListViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemreminders.ItemRemindersUseCase
import io.reactivex.Single
import io.reactivex.functions.Function
import javax.inject.Inject

class FavouriteDrugListUseCase @Inject constructor(
        private val drugManager: DrugManager,
        private val itemToDrugListModelUseCase: ItemRemindersUseCase
) {
    fun loadFavouriteDrugs(): Single<List<DrugListViewModel.ItemModel>> =
            drugManager.favouriteItems
                    .flatMap {
                        // An empty favourites list yields an empty list here, not an error.
                        io.reactivex.Observable.fromIterable(it)
                                .flatMapSingle(drugManager::loadDrugDetails)
                                .toList()
                    }.map(ItemOrderSorter)
                    .flatMap(itemToDrugListModelUseCase::withReminders)

    object ItemOrderSorter : Function<List<Item>, List<Item>> {
        override fun apply(sourceList: List<Item>): List<Item> {
            return sourceList.sortedWith(ItemOrderComparator())
        }

        class ItemOrderComparator : Comparator<Item> {
            override fun compare(left: Item, right: Item): Int =
                    compareValues(left.order, right.order)
        }
    }
}
