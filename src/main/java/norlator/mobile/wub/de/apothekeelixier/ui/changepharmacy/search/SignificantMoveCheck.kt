/*
 * Reports whether the map's visible region has moved or zoomed far enough from the last bounds to
 * count as significant. When there are no last bounds (null), it always emits true.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search

import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle2
import io.reactivex.Single
import javax.inject.Inject

class SignificantMoveCheck @Inject constructor(private val distanceBetweenTwoPoints: DistanceMeters,
                           private val thresholdCalculator: VisibleRegionRadius)
    : IoMainSingle2<Boolean, LatLngBounds?, VisibleRegion> {

    override fun unscheduledStream(
        current: LatLngBounds?,
        visibleRegion: VisibleRegion
    ) = Single.fromCallable {
        if (current != null) {
            val centerDistance =
                distanceBetweenTwoPoints(current.center, visibleRegion.latLngBounds.center)
            val currentdistance = distanceBetweenTwoPoints(current.northeast, current.southwest)
            val targetdistance =
                distanceBetweenTwoPoints(visibleRegion.latLngBounds.northeast, visibleRegion.latLngBounds.southwest)
            val distanceDiff = Math.abs(currentdistance - targetdistance)
            if (centerDistance < 0) {
                // The exception is thrown inside fromCallable, so the Single fails with this error
                // instead of emitting a Boolean.
                throw IllegalStateException("Distance between $current and $visibleRegion is below zero")
            }
            // Either condition is enough. For example, diagonals of 5000 and 7500 differ by 2500,
            // which reaches 2000, so the result is true even when the center is unchanged.
            centerDistance >= thresholdCalculator(visibleRegion) || distanceDiff >= 2000
        } else true
    }
}
