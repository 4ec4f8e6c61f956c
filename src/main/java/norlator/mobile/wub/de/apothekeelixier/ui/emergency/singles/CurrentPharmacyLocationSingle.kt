/*
 * Resolves a single Location by trying the device's current location, then its last known
 * location, then the stored pharmacy's location. Each fallback is used only if the previous source
 * errors.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.emergency.singles

import android.location.Location

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle0
import norlator.mobile.wub.de.apothekeelixier.modules.locationManager.LocationManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails

import io.reactivex.Single
import io.reactivex.functions.Function
import javax.inject.Inject

class CurrentPharmacyLocationSingle @Inject constructor(private val locationManager: LocationManager,
                                                         private val pharmacyManager: PharmacyManager) :
    IoMainSingle0<Location> {

    /**
     * Stateless mapper, so one shared instance serves every stream.
     */
    private class PharmacyLocationMapper : Function<PharmacyDetails, Location> {
        override fun apply(pharmacy: PharmacyDetails): Location {
            return pharmacy.location.toAndroidLocation("PharmacyLocation")
        }

        companion object {
            val instance = PharmacyLocationMapper()
        }
    }

    /**
     * Both fallback Singles are obtained when this method runs, though they are subscribed only
     * after an error; if the pharmacy lookup also fails, its error reaches the subscriber.
     */
    override fun unscheduledStream(): Single<Location> {
        return locationManager.currentLocation
            .onErrorResumeNext(locationManager.lastKnowLocation)
            .onErrorResumeNext(pharmacyManager.getPharmacy().map(PharmacyLocationMapper.instance))
    }
}
