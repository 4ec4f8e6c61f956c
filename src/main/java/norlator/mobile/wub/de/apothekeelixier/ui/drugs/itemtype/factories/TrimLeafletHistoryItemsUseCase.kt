package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories

import norlator.mobile.wub.de.apothekeelixier.modules.leaflets.business.LeafletsHistoryManager
import io.reactivex.Completable
import javax.inject.Inject

class TrimLeafletHistoryItemsUseCase @Inject constructor(
    private val leafletsHistoryManager: LeafletsHistoryManager,
    private val deleteLeafletHistoryItemsUseCase: DeleteLeafletHistoryItemsUseCase
) {
    /***
     * We trim items to keep at most 15 of them.
     */
    fun trimOldItems(): Completable {
        // getAll returns the rows oldest first, so the list is sorted newest first, as it is shown.
        return leafletsHistoryManager
            .getAll()
            .flatMapCompletable {
                // Example: 18 entries gives diff 3, so the three oldest entries are deleted.
                // With 15 or fewer, nothing is deleted.
                val diff: Int = it.size - 15

                if (diff > 0) {
                    // We have too many items, trim the items at the end of the list
                    return@flatMapCompletable deleteLeafletHistoryItemsUseCase.deleteItems(
                        it.sortedWith(LeafletHistoryDrugListUseCase.HistoryToItemsMapper.HistoryIdDescComparator()).takeLast(
                            diff
                        )
                    )
                }

                return@flatMapCompletable Completable.complete()
            }
    }
}
