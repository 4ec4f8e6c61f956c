/*
 * Turns the map's visible region into a circular pharmacy search. The center of the bounds becomes
 * the search point. The larger of the region's horizontal and vertical extents, in meters, becomes
 * the radius, and both values are handed to PharmaciesForLocationUseCase.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search

import android.location.Location
import com.google.android.gms.maps.model.VisibleRegion
import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySearch
import io.reactivex.Single
import kotlin.math.max
import javax.inject.Inject

class VisibleRegionSearch @Inject constructor(
    private val pharmaciesForLocationUseCase: PharmaciesForLocationUseCase,
) : IoMainSingle<Pair<List<PharmacySearch>, Int>, VisibleRegion> {

    override fun unscheduledStream(visibleRegion: VisibleRegion): Single<Pair<List<PharmacySearch>, Int>> {

        val midPoint = with(visibleRegion.latLngBounds) {
            Location("").apply {
                latitude = center.latitude
                longitude = center.longitude
            }
        }
        // farLeft and farRight are the top corners of the visible region, so xDiagonal measures
        // its width along the top edge.
        val xLeft = with(visibleRegion.farLeft) {
            Location("").apply {
                latitude = this@with.latitude
                longitude = this@with.longitude
            }
        }
        val xRight = with(visibleRegion.farRight) {
            Location("").apply {
                latitude = this@with.latitude
                longitude = this@with.longitude
            }
        }
        val xDiagonal = xLeft.distanceTo(xRight)
        // yTop and yBottom share the center longitude, so yDiagonal is the north-south height of
        // the bounds.
        val yTop = Location("").apply {
            latitude = visibleRegion.latLngBounds.northeast.latitude
            longitude = visibleRegion.latLngBounds.center.longitude
        }
        val yBottom = Location("").apply {
            latitude = visibleRegion.latLngBounds.southwest.latitude
            longitude = visibleRegion.latLngBounds.center.longitude
        }
        val yDiagonal = yTop.distanceTo(yBottom)

        // distanceTo returns meters as a Float, and toInt truncates it. For example, a width of
        // 3200.7 and a height of 5100.4 give a radius of 5100.
        val radius = max(xDiagonal, yDiagonal).toInt()

        return pharmaciesForLocationUseCase.unscheduledStream(midPoint, radius)
    }
}
