/*
 * Turns a PharmacySearchInput into one paged request to PharmacyApiV3, choosing the endpoint by
 * the kind of input. Each request carries the same authorization constant, limit and hit cap. The
 * injected params map is forwarded untouched as the last argument. The response comes back as an
 * RxJava Single of the API's search response type.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.endpoints.v3.PharmacyApiV3
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacysearch.PharmacySearchInput
import io.reactivex.Single
import javax.inject.Inject

class PharmacySearcher @Inject constructor(
    private val pharmacyApi: PharmacyApiV3,
    private val params: Map<String, String>,
) {

    companion object {
        private const val AUTHORIZATION =
            "YOUR_API_KEY" // API key sent with every search request
        /**
         * Sent as the limit on every endpoint call, next to the caller's page.
         */
        private const val LIMIT = 15
        private const val MAX_HITS = 50
    }

    private fun searchByLocation(
        latitude: Double,
        longitude: Double,
        page: Int,
        radius: Int,
    ): Single<PharmacyApiV3.PharmacySearchResponse> {
        // Unlike the other endpoints, this one puts the radius from the GPS input between the
        // coordinates and LIMIT.
        return pharmacyApi.getPharmaciesByLocation(AUTHORIZATION, latitude, longitude, radius, LIMIT, page, MAX_HITS, params)
    }

    private fun searchByCode(code: String, page: Int): Single<PharmacyApiV3.PharmacySearchResponse> {
        return pharmacyApi.getPharmaciesByCode(AUTHORIZATION, code, LIMIT, page, MAX_HITS, params)
    }

    private fun searchByName(name: String, page: Int): Single<PharmacyApiV3.PharmacySearchResponse> {
        return pharmacyApi.getPharmaciesByName(AUTHORIZATION, name, LIMIT, page, MAX_HITS, params)
    }

    private fun searchByPostalCode(zipCode: String, page: Int): Single<PharmacyApiV3.PharmacySearchResponse> {
        return pharmacyApi.getPharmaciesByPostalCode(AUTHORIZATION, zipCode, LIMIT, page, MAX_HITS, params)
    }

    /**
     * Page defaults to 1 when omitted. This when is an expression, so it must cover every
     * PharmacySearchInput subtype, and a new subtype needs its own branch here.
     */
    fun search(searchInput: PharmacySearchInput, page: Int = 1): Single<PharmacyApiV3.PharmacySearchResponse> =
        when (searchInput) {
            is PharmacySearchInput.ByName -> searchByName(searchInput.name, page)
            is PharmacySearchInput.ByZipCode -> searchByPostalCode(searchInput.zipCode, page)
            is PharmacySearchInput.ByKeyCode -> searchByCode(searchInput.keyCode, page)
            is PharmacySearchInput.ByGPS -> searchByLocation(
                searchInput.location.latitude,
                searchInput.location.longitude,
                page,
                searchInput.radius,
            )
        }
}
