/*
 * Refreshes an item's drug data in three chained steps. Drug info is fetched for the item, a copy
 * of the item holding that drug is saved, and the saved item is reloaded by id. Each step starts
 * only after the previous one emits.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import io.reactivex.Single
import javax.inject.Inject

class RefreshDrugItemUseCase @Inject constructor(
    private val downloadNewDrugInfoUseCase: SearchDrugByPznSingle,
    private val updateDrugInItemUseCase: UpdateItemSingle,
    private val loadDrugDataByIdUseCase: GetItemDetailsSingle
) : IoMainSingle<Item, Item> {
    override fun unscheduledStream(item: Item): Single<Item> {
        return downloadNewDrugInfoUseCase.unscheduledStream(item)
            .flatMap {
                val updatedItem = item.copy(drug = it)
                updateDrugInItemUseCase.unscheduledStream(updatedItem)
            }.flatMap {
                // The saved item must have an _id. A null id throws, and the Single errors.
                loadDrugDataByIdUseCase.start(it._id!!)
            }
    }
}
