/*
 * Derives a search radius in meters from the map's visible region. It measures the region's width
 * along its far edge and its height along the centre meridian of its bounds.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search

import android.location.Location
import com.google.android.gms.maps.model.VisibleRegion
import kotlin.math.max
import kotlin.math.min
import javax.inject.Inject

class VisibleRegionRadius @Inject constructor() : Function1<VisibleRegion, Float> {

    // Radius in meters: a quarter of the smaller visible extent, but at least 2000
    override fun invoke(visibleRegion: VisibleRegion): Float {
        val farLeft = Location("").apply {
            latitude = visibleRegion.farLeft.latitude
            longitude = visibleRegion.farLeft.longitude
        }
        val farRight = Location("").apply {
            latitude = visibleRegion.farRight.latitude
            longitude = visibleRegion.farRight.longitude
        }
        // The width is measured between the two far corners only, so on a tilted camera it is the
        // width of the far edge.
        val distanceWidth = farLeft.distanceTo(farRight)
        val farTop = Location("").apply {
            latitude = visibleRegion.latLngBounds.northeast.latitude
            longitude = visibleRegion.latLngBounds.center.longitude
        }
        val farBottom = Location("").apply {
            latitude = visibleRegion.latLngBounds.southwest.latitude
            longitude = visibleRegion.latLngBounds.center.longitude
        }

        // For example, a view 12 km wide and 20 km tall gives 12000 / 4 = 3000 m. A view 6 km wide
        // gives 1500, which is raised to 2000.
        return max(min(distanceWidth, farTop.distanceTo(farBottom)) / 4, 2000f)
    }
}
