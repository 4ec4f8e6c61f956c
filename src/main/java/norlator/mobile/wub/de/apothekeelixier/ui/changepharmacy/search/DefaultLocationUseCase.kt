/*
 * Supplies a location to centre on: the stored pharmacy's location converted to an Android
 * Location, or fixed coordinates when that fails. The two function objects are the map step and
 * the error-recovery step of this single stream.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search

import android.location.Location
import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle0
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import javax.inject.Inject

class DefaultLocationUseCase @Inject constructor(private val pharmacyManager: PharmacyManager) : IoMainSingle0<Location> {

    companion object {
        val locationTag = "PharmacyLocation"
        /**
         * One instance is created with the companion object and returned as is on every fallback,
         * so a caller that changes it changes it for all later uses.
         */
        val defaultLocation = Location("").apply {
            latitude = 52.52437
            longitude = 13.41053
        }
    }

    override fun unscheduledStream(): Single<Location> =
        pharmacyManager.getPharmacy()
            .map(PharmacyToLocation)
            .onErrorResumeNext(FallbackToDefaultLocation)

    object PharmacyToLocation : Function<PharmacyDetails, Location> {
        override fun apply(it: PharmacyDetails) = it.location.toAndroidLocation(locationTag)
    }

    object FallbackToDefaultLocation : Function<Throwable, SingleSource<out Location>> {

        override fun apply(t: Throwable) = Single.just(defaultLocation)
    }
}
