/*
 * Sets an item's free text and saves the item through the drug manager, dropping the saved value
 * so that only completion or an error is reported.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories

import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import io.reactivex.Completable
import javax.inject.Inject

class UpdateFreeTextUseCase @Inject constructor(private val drugManager: DrugManager) {
    fun updateFreeText(item: Item, newFreeText: String): Completable {
        // The text changes on the passed item right away, before subscription, so it stays changed
        // even if the save fails or never runs.
        item.freetext = newFreeText
        return drugManager.updateItem(item).ignoreElement()
    }
}
