/*
 * Combines two partial found-item results into one, as a BiFunction that can serve as the
 * accumulator in an RxJava reduce or scan.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan

import norlator.mobile.wub.de.apothekeelixier.modules.ar.models.FoundMedicationPlanItems
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import io.reactivex.functions.BiFunction
import javax.inject.Inject

class FoundItemsMerger @Inject constructor(private val sameItemNotesCompactorFunction: ItemMerger) :
        BiFunction<FoundMedicationPlanItems, FoundMedicationPlanItems, FoundMedicationPlanItems> {

    override fun apply(
            acc: FoundMedicationPlanItems,
            fmpi: FoundMedicationPlanItems
    ): FoundMedicationPlanItems {
        // The unfound counts add up: for example, 2 and 1 give 3.
        val i = acc.pznsNotFoundCount + fmpi.pznsNotFoundCount
        // acc's items come before fmpi's, and the whole list is folded again through ItemMerger
        // from empty, so items from both sides are compacted together.
        val itemList = (acc.foundItems + fmpi.foundItems).fold(listOf<Item>(), sameItemNotesCompactorFunction)
        // All other fields are taken from acc.
        return acc.copy(pznsNotFoundCount = i, foundItems = itemList)
    }

}
