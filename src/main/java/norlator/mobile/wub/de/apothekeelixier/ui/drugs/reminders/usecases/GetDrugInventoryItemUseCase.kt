/*
 * Looks up a drug inventory entry by its pzn string by delegating to DrugInventoryService, passing
 * the service's Single through with no mapping or error handling.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases

import norlator.mobile.wub.de.apothekeelixier.modules.druginventory.business.DrugInventoryService
import norlator.mobile.wub.de.apothekeelixier.modules.druginventory.domain.DrugInventoryItem
import io.reactivex.Single
import javax.inject.Inject

class GetDrugInventoryItemUseCase @Inject constructor(
    private val drugInventoryManager: DrugInventoryService
) {
    fun findInventoryItem(pzn: String): Single<DrugInventoryItem> =
        drugInventoryManager.findInventoryItem(pzn)
}
