/*
 * Looks up emergency pharmacies around the device's current location for a given moment and keeps
 * one of them. The location feeds the pharmacy manager query, which is put on the io and main
 * schedulers by observableIoMain. The resulting list is then narrowed to at most one pharmacy.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.homescreen.usecases

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainMaybe
import norlator.mobile.wub.de.apothekeelixier.commons.observableIoMain
import norlator.mobile.wub.de.apothekeelixier.modules.locationManager.LocationManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.emergency.EmergencyPharmacy
import io.reactivex.Maybe
import io.reactivex.functions.Function
import java.util.Calendar
import javax.inject.Inject

class LoadNearestOpenEmergencyPharmacy @Inject constructor(
        private val locationManager: LocationManager,
        private val pharmacyManager: PharmacyManager
) : IoMainMaybe<EmergencyPharmacy, Long> {
    override fun unscheduledStream(at: Long): Maybe<EmergencyPharmacy> {
        // The at parameter, in epoch milliseconds, becomes the query time through a new Calendar,
        // so the caller chooses the moment, not this class.
        return locationManager.currentLocation
                .flatMap { location ->
                    pharmacyManager
                            .getClosestEmergencyPharmacies(
                                    latitude = location.latitude,
                                    longitude = location.longitude,
                                    time = Calendar.getInstance().apply { timeInMillis = at }
                            )
                            .observableIoMain()
                }
                .flatMapMaybe(ToFirstEmergencyPharmacy)
    }

    /**
     * An empty list completes empty instead of erroring; otherwise the first entry is emitted, in
     * the order the manager returned them.
     */
    private object ToFirstEmergencyPharmacy : Function<List<EmergencyPharmacy>, Maybe<EmergencyPharmacy>> {
        override fun apply(emergencyPharmacies: List<EmergencyPharmacy>): Maybe<EmergencyPharmacy> {
            return if (emergencyPharmacies.isNotEmpty()) {
                Maybe.fromCallable { emergencyPharmacies.first() }
            } else {
                Maybe.empty()
            }
        }
    }
}
