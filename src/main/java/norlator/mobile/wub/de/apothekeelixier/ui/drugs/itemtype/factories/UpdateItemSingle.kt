/*
 * Saves an item through the drug manager and emits the result of updateItem. start defers to
 * IoMainSingle's default start.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import io.reactivex.Single
import javax.inject.Inject

class UpdateItemSingle @Inject constructor(private val drugManager: DrugManager) : IoMainSingle<Item, Item> {
    override fun start(param: Item): Single<Item> {
        return super.start(param)
    }

    override fun unscheduledStream(param: Item): Single<Item> {
        // Returns the manager's Single unchanged, without scheduling, as unscheduledStream's name
        // implies.
        return drugManager.updateItem(param)
    }
}
