/*
 * Sets the favorite flag on the passed item immediately, before any subscription, so the item
 * changes even if the Completable is never subscribed. It returns DrugManager.updateItem's result
 * with the emitted value dropped.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories

import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import io.reactivex.Completable
import javax.inject.Inject

class SetItemFavoriteUseCase @Inject constructor(private val drugManager: DrugManager) {
    fun setItemFavorite(item: Item, isChecked: Boolean): Completable {
        item.setFavorite(isChecked)
        return drugManager.updateItem(item).ignoreElement()
    }
}
