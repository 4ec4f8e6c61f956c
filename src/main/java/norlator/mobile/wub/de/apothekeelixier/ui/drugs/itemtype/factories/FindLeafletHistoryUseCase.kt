/*
 * Looks up the leaflet history entry for an item. A DRUG item is first swapped for the stored item
 * with the same PZN, with its drug details loaded, and the lookup uses that item. Any other item
 * type is looked up as given.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.leaflets.business.LeafletsHistoryManager
import norlator.mobile.wub.de.apothekeelixier.modules.leaflets.domain.LeafletHistory
import io.reactivex.Single
import javax.inject.Inject

class FindLeafletHistoryUseCase @Inject constructor(
    private val getDatabaseItemByPznUseCase: GetDatabaseItemByPznUseCase,
    private val leafletsHistoryManager: LeafletsHistoryManager
) {
    fun findLeafletHistory(item: Item): Single<LeafletHistory> {
        // Wrapping the item in Single.just defers the branch below until subscription.
        return Single.just(item)
            .flatMap {
                if (it.itemType == Item.ItemType.DRUG) {
                    // A DRUG item must carry a drug with a PZN. A null in either throws here,
                    // inside flatMap, so the returned Single fails with that exception.
                    val pzn = it.drug!!.pzn!!

                    return@flatMap getDatabaseItemByPznUseCase.findItemByPzn(pzn).flatMap {
                        leafletsHistoryManager.getFor(it)
                    }
                } else {
                    return@flatMap leafletsHistoryManager.getFor(it)
                }
            }
    }
}
