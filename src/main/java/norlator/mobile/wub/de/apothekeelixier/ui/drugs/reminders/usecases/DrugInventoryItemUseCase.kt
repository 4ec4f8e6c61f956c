/*
 * Deletes an item's drug inventory record by delegating directly to DrugInventoryService and
 * handing back its Completable, which signals only completion or an error.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.druginventory.business.DrugInventoryService
import io.reactivex.Completable
import javax.inject.Inject

class DrugInventoryItemUseCase @Inject constructor(
    private val drugInventoryManager: DrugInventoryService
) {
    fun removeFromInventory(item: Item): Completable =
        drugInventoryManager.deleteDrugInventory(item)
}
