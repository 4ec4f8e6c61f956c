/*
 * Records a leaflet view for an item. It returns the existing history entry when one is found.
 * Otherwise it creates an entry for the item, saves it, trims the history to its size limit, and
 * emits the new entry.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.leaflets.business.LeafletsHistoryManager
import norlator.mobile.wub.de.apothekeelixier.modules.leaflets.domain.LeafletHistory
import io.reactivex.Single
import javax.inject.Inject

class SaveLeafletHistoryItemUseCase @Inject constructor(
    private val trimLeafletHistoryItemsUseCase: TrimLeafletHistoryItemsUseCase,
    private val findLeafletHistoryUseCase: FindLeafletHistoryUseCase,
    private val leafletsHistoryManager: LeafletsHistoryManager
) {
    fun recordLeafletHistory(toSave: Item): Single<LeafletHistory> {
        return findLeafletHistoryUseCase
            .findLeafletHistory(toSave)
            .flatMap {
                // LeafletHistory.NULL means no entry exists. Any other entry is emitted without
                // saving, so repeated views add no duplicates.
                if (it != LeafletHistory.NULL) {
                    Single.just(it)
                } else {
                    LeafletHistory()
                        .apply { this.item = toSave }
                        .let {
                            // andThen subscribes each step only after the previous one completes,
                            // so the new entry is stored before trimming runs. The entry is
                            // emitted only after both steps succeed, and a failure in either fails
                            // the Single.
                            return@let leafletsHistoryManager
                                .save(it)
                                .andThen(trimLeafletHistoryItemsUseCase.trimOldItems())
                                .andThen(Single.just(it))
                        }
                }
            }
    }
}
