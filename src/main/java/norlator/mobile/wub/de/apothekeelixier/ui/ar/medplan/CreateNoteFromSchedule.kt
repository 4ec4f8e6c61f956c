/*
 * Wraps a plan entry's serialized note in a fresh default Item whose only changed field is
 * freetext; no drug lookup happens, matching how it is used for entries without a PZN.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.ar.models.MedPlanItem
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import javax.inject.Inject

class CreateNoteFromSchedule @Inject constructor(private val noteContentFromMedPlanItemUseCase: NoteContentFromMedPlanItem) :
        IoMainSingle<Item, MedPlanItem> {

    override fun unscheduledStream(medPlanItem: MedPlanItem) =
            noteContentFromMedPlanItemUseCase.unscheduledStream(medPlanItem)
                    .map { noteContent -> Item().copy(freetext = noteContent) }
}
