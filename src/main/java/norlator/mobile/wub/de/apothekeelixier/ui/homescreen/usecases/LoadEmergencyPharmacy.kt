/*
 * Finds an emergency pharmacy to show while the user's own pharmacy is closed. It chains three use
 * cases through their unscheduled streams: the permission check, then loading the pharmacy, then
 * the nearest open emergency pharmacy at the current time. Each guard ends the stream empty
 * instead of with an error.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.homescreen.usecases

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainMaybe0
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.emergency.EmergencyPharmacy
import io.reactivex.Maybe
import java.util.Calendar
import javax.inject.Inject

class LoadEmergencyPharmacy @Inject constructor(
        private val loadPharmacyUseCase: LoadPharmacy,
        private val loadNearestOpenEmergencyPharmacyUseCase: LoadNearestOpenEmergencyPharmacy,
        private val hasLocationPermissionUseCase: HasLocationPermission
) : IoMainMaybe0<EmergencyPharmacy> {
    override fun unscheduledStream(): Maybe<EmergencyPharmacy> {
        // Without location permission the result completes empty, and the pharmacy is never
        // loaded.
        return hasLocationPermissionUseCase.unscheduledStream().flatMapMaybe {
            hasPermissions ->
            if (!hasPermissions) {
                Maybe.empty()
            } else {
                loadIfClosed()
            }
        }
    }

    private fun currentCalendar(): Calendar { return Calendar.getInstance() }

    private fun loadIfClosed(): Maybe<EmergencyPharmacy> {
        return loadPharmacyUseCase.unscheduledStream()
                .flatMapMaybe { pharmacy: PharmacyDetails ->
                    @Suppress("RedundantIf")
                    if (!pharmacy.appConfig.emergencyPharmacySearch.enabled) {
                        Maybe.empty()
                    } else if (pharmacy.openingHours.isOpen(currentCalendar())) {
                        Maybe.empty()
                    } else {
                        // Reached only when emergency search is enabled in the app config and the
                        // opening hours report closed right now; the query time is a fresh current
                        // instant in milliseconds.
                        loadNearestOpenEmergencyPharmacyUseCase.unscheduledStream(
                                at = currentCalendar().timeInMillis
                        )
                    }
                }
    }
}
