/*
 * Maps a search response to its pharmacy list, in response order, paired with totalResults. It is
 * the same mapping as ResponseToPairMapper and is used by PharmaciesForLocationUseCase.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySearch
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.endpoints.v3.PharmacyApiV3.PharmacySearchResponse
import io.reactivex.functions.Function

internal object UnsortedResponseMapper
    : Function<PharmacySearchResponse, Pair<List<PharmacySearch>, Int>> {
    override fun apply(response: PharmacySearchResponse) = response.pharmacies to response.totalResults
}
