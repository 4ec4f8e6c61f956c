/*
 * Looks up a drug by PZN through DrugSingle and wraps it in an Item typed DRUG; lookup errors pass
 * through unchanged, so callers such as CreateItemFromMedPlanItem handle recovery.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.ui.commons.drugs.DrugSingle
import javax.inject.Inject

class GetDrugByPznAsItem @Inject constructor(private val searchDrugByPznUseCase: DrugSingle) :
        IoMainSingle<Item, String> {

    override fun unscheduledStream(pzn: String) = searchDrugByPznUseCase.unscheduledStream(pzn)
            .map { drugByPzn ->
                Item(itemType = Item.ItemType.DRUG, drug = drugByPzn)
            }
}
