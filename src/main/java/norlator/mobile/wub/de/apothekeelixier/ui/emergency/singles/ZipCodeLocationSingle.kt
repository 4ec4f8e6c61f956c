/*
 * Turns a zip code into a Location by geocoding it and keeping the first match.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.emergency.singles

import android.location.Address
import android.location.Geocoder
import android.location.Location

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.LocationNotFoundException

import io.reactivex.Single
import javax.inject.Inject

class ZipCodeLocationSingle @Inject constructor(private val geocoder: Geocoder) :
    IoMainSingle<Location, String> {

    private fun toLocation(address: Address): Location {
        return Location("").apply {
            latitude = address.latitude
            longitude = address.longitude
        }
    }

    /**
     * fromCallable defers the geocoder lookup until subscription; at most one address is
     * requested, an empty result fails with LocationNotFoundException carrying the zip code, and
     * only latitude and longitude are copied into the Location.
     */
    override fun unscheduledStream(zipCode: String): Single<Location> {
        return Single.fromCallable { geocoder.getFromLocationName(zipCode, 1) }
            .flatMap { addresses ->
                if (addresses.isEmpty()) {
                    Single.error(LocationNotFoundException(zipCode))
                } else {
                    Single.fromCallable { toLocation(addresses.first()) }
                }
            }
    }
}
