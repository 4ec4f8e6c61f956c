/*
 * Maps a search response to its pharmacy list, reordered with AgpFirstComparator so AGP-subscribed
 * entries lead, and pairs it with totalResults. sortedWith is stable, so each group keeps the
 * response order.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySearch
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.endpoints.v3.PharmacyApiV3.PharmacySearchResponse
import io.reactivex.functions.Function

internal object SortedPharmaciesMapper
    : Function<PharmacySearchResponse, Pair<List<PharmacySearch>, Int>> {

    override fun apply(response: PharmacySearchResponse) =
        response.pharmacies.sortedWith(AgpFirstComparator()) to response.totalResults
}
