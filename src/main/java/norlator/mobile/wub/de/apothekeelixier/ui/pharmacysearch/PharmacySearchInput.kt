/*
 * Parcelable search criteria that screens can pass around: a GPS location with a radius, a name, a
 * zip code or a key code. Because the class is sealed, a when over it can cover every case.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacysearch

import android.location.Location
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class PharmacySearchInput : Parcelable {

    @Parcelize
    data class ByGPS(val location: Location, val radius: Int = 100000) : PharmacySearchInput()

    @Parcelize
    data class ByName(val name: String) : PharmacySearchInput()

    @Parcelize
    data class ByZipCode(val zipCode: String) : PharmacySearchInput()

    @Parcelize
    data class ByKeyCode(val keyCode: String) : PharmacySearchInput()
}
