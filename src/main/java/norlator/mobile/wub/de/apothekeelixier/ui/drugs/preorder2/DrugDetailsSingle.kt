/*
 * Loads the details of the given item by passing it to DrugManager.loadDrugDetails and returns the
 * item that call emits.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import io.reactivex.Single
import javax.inject.Inject

class DrugDetailsSingle @Inject constructor(private val drugManager: DrugManager) : IoMainSingle<Item, Item> {
    override fun unscheduledStream(item: Item): Single<Item> = drugManager.loadDrugDetails(item)
}
