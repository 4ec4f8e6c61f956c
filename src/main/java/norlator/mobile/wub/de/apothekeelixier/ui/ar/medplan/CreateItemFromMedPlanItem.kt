/*
 * Builds one Item from a plan entry by looking up the drug for the entry's PZN and then attaching
 * a serialized note made from the same entry as the Item's freetext.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.ar.models.MedPlanItem
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import javax.inject.Inject

class CreateItemFromMedPlanItem @Inject constructor(private val getDrugByPznAsItemUseCase: GetDrugByPznAsItem,
                                private val noteContentFromMedPlanItemUseCase: NoteContentFromMedPlanItem
) :
        IoMainSingle<Item, MedPlanItem> {

    override fun unscheduledStream(medPlanItem: MedPlanItem) =
            getDrugByPznAsItemUseCase.unscheduledStream(medPlanItem.pzn)
                    .flatMap { drugItem ->
                        noteContentFromMedPlanItemUseCase.unscheduledStream(medPlanItem)
                                .map { freeTextNote -> drugItem.copy(freetext = freeTextNote) }
                    }
                    .onErrorReturnItem(Item.NULL_ITEM)
}
