/*
 * Closed set of states the emergency screen shows: no result yet, a pharmacy list that may be
 * empty, or the failure.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.emergency

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.emergency.EmergencyPharmacy

sealed class EmergencyState {

    object Idle : EmergencyState()

    data class SUCCESS(val pharmacies: List<EmergencyPharmacy>) : EmergencyState()
    data class ERROR(val error: Throwable) : EmergencyState()
}
