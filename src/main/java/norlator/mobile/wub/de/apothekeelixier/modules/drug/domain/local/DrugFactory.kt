/*
 * Maps API drugs one to one onto local Drug objects with DrugDetails attached, doing no lookups of
 * its own.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.api.ExtendedDrug
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.api.PagedSearchResult

/**
 * Turns API drugs into local drugs with their details attached.
 */
object DrugFactory {

    /**
     * Keeps the order and count of the results, and the new page wraps only the mapped list.
     */
    fun <T : ExtendedDrug> createResultsFrom(result: PagedSearchResult<T>): PagedSearchResult<Drug> =
        PagedSearchResult(result.results.map { createDrugFrom(it) })

    /**
     * A null name becomes an empty string and null lists become empty, matching the non-null
     * fields of Drug and DrugDetails; the leaflet and dosage images stay null when absent.
     */
    fun createDrugFrom(extendedDrug: ExtendedDrug): Drug = with(extendedDrug) {
        // The PZN is set on both objects so that the details row keys to the same drug.
        Drug(
            pzn = pzn,
            name = name ?: "",
            packageSize = packageSize,
            packageUnit = packageUnit,
            vendorName = vendorName,
            details = DrugDetails(
                pzn = pzn,
                vendor = vendor.orEmpty(),
                productFams = productFams.orEmpty(),
                sellingState = sellingState,
                distributionState = distributionState,
                dosageForm = dosageForm,
                activeIngredients = activeIngredients.orEmpty(),
                otherIngredients = otherIngredients.orEmpty(),
                productLeaflet = productLeaflet,
                dosageFormImages = dosageInfo
            )
        )
    }
}
