/*
 * Loads one Item for display. Items without an id, and items that are not drugs, are emitted as
 * they are. Stored drugs are reloaded by id with their details and then refreshed from the
 * network. A failed refresh falls back to the loaded item, so only a failure of the by-id load
 * reaches the subscriber.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.commons.logw
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import io.reactivex.Single
import java.util.concurrent.Callable
import javax.inject.Inject

class DrugItemLoader @Inject constructor(private val reloadDrugItemFromNetworkUseCase: RefreshDrugItemUseCase,
                     private val loadDrugDataByIdUseCase: GetItemDetailsSingle
) : IoMainSingle<Item, Item> {
    override fun start(param: Item): Single<Item> = super.start(param)

    override fun unscheduledStream(item: Item): Single<Item> =
            if(item._id == null || item.itemType != Item.ItemType.DRUG) {
                // Emits the given item unchanged when subscribed.
                Single.fromCallable(ItemCallable(item))
            } else {
                // Reached only with a non-null _id and the drug item type.
                loadDrugDataByIdUseCase.loadItemWithDetails(item._id!!)
                        .flatMap { refillItem ->
                            reloadDrugItemFromNetworkUseCase.unscheduledStream(refillItem)
                                    // keep the stored item when the refresh fails
                                    .onErrorResumeNext {
                                        logw("could not refresh drug info for ${item.drug?.name ?: ""}")
                                        Single.just(refillItem)
                                    }
                        }
            }

    class ItemCallable(private val item: Item): Callable<Item> {
        override fun call(): Item = item
    }
}
