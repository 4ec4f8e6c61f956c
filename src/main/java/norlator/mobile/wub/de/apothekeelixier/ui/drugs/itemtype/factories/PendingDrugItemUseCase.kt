package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.leaflets.business.LeafletsHistoryManager
import io.reactivex.d_2

class PendingDrugItemUseCase(private val leafletsHistoryManager: LeafletsHistoryManager) {
    /**
     * Passes the manager's stream through unchanged.
     */
    fun getPendingDrugItem(): d_2<Item> {
        return leafletsHistoryManager.getPendingDrugItem()
    }
}
