/*
 * Measures the straight distance in meters between two map points, as an injectable two-argument
 * function.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import javax.inject.Inject

class DistanceMeters @Inject constructor() : Function2<LatLng, LatLng, Float> {

    override fun invoke(from: LatLng, to: LatLng): Float {
        val result = FloatArray(3)

        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result)
        // distanceBetween writes the distance to index 0, and bearings after it, so only the first
        // value is returned.
        return result.first()
    }
}
