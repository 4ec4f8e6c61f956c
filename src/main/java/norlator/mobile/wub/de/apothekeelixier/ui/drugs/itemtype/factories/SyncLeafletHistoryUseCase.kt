package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject

class SyncLeafletHistoryUseCase @Inject constructor(
    private val findLeafletHistoryUseCase: FindLeafletHistoryUseCase,
    private val deleteLeafletHistoryItemsUseCase: DeleteLeafletHistoryItemsUseCase
) {
    /**
     * For each item, this looks up its stored leaflet history and deletes every history that is
     * found.
     */
    fun syncItems(items: List<Item>): Completable {
        // Items without history yield LeafletHistory.NULL and are filtered out. Filtering the
        // collected list turns it into a Maybe, so nothing found skips deleteItems.
        return Observable.fromIterable(items)
            .flatMap { item ->
                findLeafletHistoryUseCase.findLeafletHistory(item).toObservable()
            }
            .filter(NotDefaultLeafletHistoryPredicate)
            .toList()
            .filter(NotEmptyLeafletHistoryListPredicate)
            .flatMapCompletable { histories -> deleteLeafletHistoryItemsUseCase.deleteItems(histories) }
    }
}
