/*
 * Converts a PharmacySearchResponse into a pair of its pharmacy list, in response order, and its
 * totalResults count, for use as PharmaciesByGpsSingle's RxJava map function.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySearch
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.endpoints.v3.PharmacyApiV3.PharmacySearchResponse
import io.reactivex.functions.Function

internal object ResponseToPairMapper
    : Function<PharmacySearchResponse, Pair<List<PharmacySearch>, Int>> {
    override fun apply(response: PharmacySearchResponse) =
        response.pharmacies to response.totalResults
}
