/*
 * Fetches the stored item with the given PZN, then loads its drug details and emits the item that
 * loadDrugDetails returns. A failure in either step fails the Single.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories

import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import io.reactivex.Single
import javax.inject.Inject

class GetDatabaseItemByPznUseCase @Inject constructor(private val drugManager: DrugManager) {
    fun findItemByPzn(pzn: String): Single<Item> =
        drugManager
            .getItemByPzn(pzn)
            .flatMap { drugManager.loadDrugDetails(it) }
}
