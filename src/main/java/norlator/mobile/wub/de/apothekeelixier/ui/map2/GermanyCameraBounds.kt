/*
 * Turns two fixed coordinates into a LatLngBounds and a camera update that fits that area into the
 * map view, rebuilding both on each call.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.map2

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import javax.inject.Inject

/**
 * Builds the initial camera position bounds for the map from two fixed points in Germany
 */
@Suppress("MagicNumber")
class GermanyCameraBounds @Inject constructor() {
    private val southWest = LatLng(48.174893, 11.513139)

    private val northEast = LatLng(53.567188, 9.945735)

    /**
     * The 50 is padding in pixels between the bounds and the view edges.
     */
    private fun germanyCameraUpdate() = CameraUpdateFactory.newLatLngBounds(this.buildBounds(), 50)

    fun getGermanyCameraUpdate(): CameraUpdate {
        return germanyCameraUpdate()
    }

    fun buildBounds(): LatLngBounds {
        // The builder takes its corners from the extreme latitudes and longitudes of the included
        // points, so the order of the include calls does not matter.
        val builder = LatLngBounds.builder()
        builder.include(northEast)
        builder.include(southWest)
        return builder.build()
    }
}
