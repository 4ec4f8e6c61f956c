/*
 * Sets a new photo and free text on an item, then saves the item through the drug manager. Only
 * completion or an error is reported.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories

import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Photo
import io.reactivex.Completable
import javax.inject.Inject

class UpdateItemPhotoAndTextUseCase @Inject constructor(private val drugManager: DrugManager) {
    fun updateItemPhotoAndText(item: Item, newPhoto: Photo, newFreeText: String): Completable {
        // Both fields change on the passed item when the method is called, before subscription, so
        // they stay changed even if the save fails or never runs.
        item.photo = newPhoto
        item.freetext = newFreeText
        return drugManager.updateItem(item).ignoreElement()
    }
}
