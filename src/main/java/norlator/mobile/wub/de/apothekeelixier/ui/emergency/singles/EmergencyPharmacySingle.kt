/*
 * Wraps the pharmacy manager's emergency pharmacy query for a position and date as a Single that
 * yields one list.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.emergency.singles

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle3
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.emergency.EmergencyPharmacy

import io.reactivex.Single

import java.util.Calendar
import javax.inject.Inject

class EmergencyPharmacySingle @Inject constructor(private val pharmacyManager: PharmacyManager) :
    IoMainSingle3<List<EmergencyPharmacy>, Double, Double, Calendar> {

    override fun unscheduledStream(latitude: Double, longitude: Double, currentDate: Calendar): Single<List<EmergencyPharmacy>> {
        // Takes only the first emitted list; if the source completes without emitting, the Single
        // yields an empty list instead of an error.
        return pharmacyManager.getEmergencyPharmacies(latitude, longitude, currentDate).first(listOf())
    }
}
