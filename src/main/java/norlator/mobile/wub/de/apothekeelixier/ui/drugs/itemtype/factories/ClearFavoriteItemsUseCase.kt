/*
 * Clears the favorite flag on each given item and saves each one through the drug manager,
 * completing when every update has finished, or at once for an empty list.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories

import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject

class ClearFavoriteItemsUseCase @Inject constructor(private val drugManager: DrugManager) {
    fun clearFavorites(items: List<Item>): Completable {
        return Observable.fromIterable(items)
            .flatMap {
                // The flag changes on the caller's own Item objects at subscription time, before
                // the save runs.
                it.favorite = false
                return@flatMap drugManager.updateItem(it).toObservable()
            }
            .ignoreElements()
    }
}
