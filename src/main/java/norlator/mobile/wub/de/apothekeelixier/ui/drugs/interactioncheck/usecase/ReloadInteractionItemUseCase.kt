/*
 * Refreshes the drug inside an InteractionItem by running RefreshDrugItemUseCase's unscheduled
 * stream on the item it holds, then writes the refreshed Item back into that same InteractionItem
 * through SetItemFunction.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionItem
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.RefreshDrugItemUseCase
import io.reactivex.Single
import io.reactivex.functions.Function
import javax.inject.Inject

class ReloadInteractionItemUseCase @Inject constructor(private val reloadDrugItemFromNetworkUseCase: RefreshDrugItemUseCase) :
    IoMainSingle<InteractionItem, InteractionItem> {
    /**
     * Adds nothing of its own and passes straight to the IoMainSingle default; the work lives in
     * unscheduledStream.
     */
    override fun start(param: InteractionItem): Single<InteractionItem> {
        return super.start(param)
    }

    override fun unscheduledStream(interactionItem: InteractionItem): Single<InteractionItem> {
        // The !! throws a NullPointerException when the InteractionItem has no item.
        return reloadDrugItemFromNetworkUseCase.unscheduledStream(interactionItem.item!!)
            .map(SetItemFunction(interactionItem))
    }

    /**
     * Changes the InteractionItem it was given in place and returns that same instance, not a
     * copy.
     */
    class SetItemFunction(private val interactionItem: InteractionItem) :
        Function<Item, InteractionItem> {
        override fun apply(it: Item): InteractionItem {
            interactionItem.item = it
            return interactionItem
        }

    }
}
