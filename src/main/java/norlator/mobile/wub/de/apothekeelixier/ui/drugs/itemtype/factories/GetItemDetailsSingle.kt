/*
 * Loads an item by id together with its drug details. start goes through loadItemById to
 * IoMainSingle's default start, and unscheduledStream does the plain fetch-then-load-details
 * chain.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import io.reactivex.Single
import javax.inject.Inject

class GetItemDetailsSingle @Inject constructor(private val drugManager: DrugManager) : IoMainSingle<Item, Any> {
    fun loadItemById(id: Long): Single<Item> {
        return super.start(id)
    }

    fun loadItemWithDetails(id: Long): Single<Item> {
        return drugManager
            .getItem(id)
            .flatMap { drugManager.loadDrugDetails(it) }
    }

    override fun start(param: Any): Single<Item> {
        // The parameter must be a Long id. Any other type throws ClassCastException here, before a
        // Single is returned.
        return loadItemById(param as Long)
    }

    override fun unscheduledStream(param: Any): Single<Item> {
        return loadItemWithDetails(param as Long)
    }
}
