/*
 * Exposes LeafletsHistoryManager.getPendingDrugItem unchanged as a Maybe. This class adds no
 * scheduling, filtering or transformation of its own.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.leaflets.business.LeafletsHistoryManager
import io.reactivex.Maybe
import javax.inject.Inject

class PendingDrugItemUseCase @Inject constructor(private val leafletsHistoryManager: LeafletsHistoryManager) {
    fun getPendingDrugItem(): Maybe<Item> {
        return leafletsHistoryManager.getPendingDrugItem()
    }
}
