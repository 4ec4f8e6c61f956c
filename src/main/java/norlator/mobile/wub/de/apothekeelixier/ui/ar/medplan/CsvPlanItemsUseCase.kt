/*
 * Turns a pipe-separated PZN string into FoundMedicationPlanItems: PznParser extracts the codes,
 * each code is looked up as an Item, and the results are split into found items and a count of
 * misses. Because the lookups run through flatMapSingle, found items follow completion order, not
 * input order.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.ar.models.FoundMedicationPlanItems
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

class CsvPlanItemsUseCase @Inject constructor(
    private val parseCSVSTringToPznsUseCase: PznParser,
    private val getDrugByPznAsItemUseCase: GetDrugByPznAsItem
) : IoMainSingle<FoundMedicationPlanItems, String> {

    override fun unscheduledStream(csvString: String): Single<FoundMedicationPlanItems> =
        parseCSVSTringToPznsUseCase.unscheduledStream(csvString)
            .flatMap { pzns ->
                Observable.fromIterable(pzns)
                    .flatMapSingle(::findByPzn)
                    .toList()
            }
            .map { items ->
                // Drugs that could not be found are counted and left out
                val notFoundCount = items.count { it == Item.NULL_ITEM }
                val foundItems = items.filter { it != Item.NULL_ITEM }
                FoundMedicationPlanItems(notFoundCount, foundItems)
            }

    private fun findByPzn(pzn: String): Single<Item> {
        // Mapping errors to NULL_ITEM keeps one failed lookup from failing the whole list, so that
        // code is counted as not found instead.
        return getDrugByPznAsItemUseCase.unscheduledStream(pzn).onErrorReturnItem(Item.NULL_ITEM)
    }
}
