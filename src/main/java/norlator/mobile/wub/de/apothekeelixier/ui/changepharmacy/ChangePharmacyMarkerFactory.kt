/*
 * Turns a PharmacySearch into map MarkerOptions by passing its icon URL, coordinates and
 * subscription flag to the injected MapMarkerFactory. Later pharmacy or text changes to an
 * existing MarkerOptions are forwarded to that same factory.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySearch
import javax.inject.Inject

class ChangePharmacyMarkerFactory @Inject constructor(private val changePharmacyMarkerOptionsGenerator: MapMarkerFactory) {

    /**
     * Latitude and longitude are taken unchanged from the search result, and isSubscribed is
     * whatever hasSubscriptionAgp returns.
     */
    fun createMarkerOptions(pharmacySearch: PharmacySearch): MarkerOptions =
        changePharmacyMarkerOptionsGenerator.createMarkerOptions(
            imagePath = CooperationIconUtils.getSearchIconUrl(pharmacySearch),
            latLng = LatLng(pharmacySearch.latitude, pharmacySearch.longitude),
            isSubscribed = pharmacySearch.hasSubscriptionAgp()
        )

    fun updateMarker(markerOptions: MarkerOptions, pharmacy: PharmacySearch) =
        changePharmacyMarkerOptionsGenerator.applyPharmacySearch(markerOptions, pharmacy)

    fun updateMarkerText(markerOptions: MarkerOptions, text: String) =
        changePharmacyMarkerOptionsGenerator.applyTextMarker(markerOptions, text)
}
