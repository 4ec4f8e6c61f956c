/*
 * Turns a whole schedule into a list of Items. Entries are handled one at a time: each becomes
 * either a note-only Item or a drug Item, and ItemMerger folds the results together, starting from
 * an empty list.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.ar.models.MedPlanSchedule
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import io.reactivex.Observable
import javax.inject.Inject

class CreateItemsFromSchedule @Inject constructor(
        private val createItemFromMedPlanItemUseCase: CreateItemFromMedPlanItem,
        private val createNoteFromScheduleUseCase: CreateNoteFromSchedule,
        private val sameItemNotesCompactorFunction: ItemMerger
) :
        IoMainSingle<List<Item>, MedPlanSchedule> {

    override fun unscheduledStream(schedule: MedPlanSchedule) =
            Observable.fromIterable(schedule.items ?: emptyList())
                    .concatMapSingle { medPlanItem ->
                        // entries without a PZN but with info text become plain notes
                        if (medPlanItem.pzn.isBlank() && medPlanItem.info.isNotEmpty())
                            createNoteFromScheduleUseCase.unscheduledStream(medPlanItem)
                        else
                            createItemFromMedPlanItemUseCase.unscheduledStream(medPlanItem)
                    }
                    .reduce(emptyList<Item>(), sameItemNotesCompactorFunction)
}
