/*
 * Use case that saves a drug inventory item by handing it to DrugInventoryService. It returns that
 * service's Completable unchanged.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases

import norlator.mobile.wub.de.apothekeelixier.modules.druginventory.business.DrugInventoryService
import norlator.mobile.wub.de.apothekeelixier.modules.druginventory.domain.DrugInventoryItem
import io.reactivex.Completable
import javax.inject.Inject

class DrugInventoryItemSaver @Inject constructor(private val drugInventoryManager: DrugInventoryService) {

    /**
     * Adds no threading or error handling; both are governed by the returned Completable and
     * whoever subscribes to it.
     */
    fun saveItem(item: DrugInventoryItem): Completable =
            drugInventoryManager.saveInventoryItem(item)

}
