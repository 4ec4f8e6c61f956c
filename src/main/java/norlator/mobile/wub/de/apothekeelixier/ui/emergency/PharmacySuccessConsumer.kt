/*
 * Rx success callback for findPharmacies that publishes the received pharmacy list, including an
 * empty one, to the view model's emergencyState as SUCCESS.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.emergency

import android.location.Location

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.emergency.EmergencyPharmacy

import io.reactivex.functions.Consumer

class PharmacySuccessConsumer(
    location: Location,
    val model: EmergencyPharmacyViewModel
) : Consumer<List<EmergencyPharmacy>> {

    override fun accept(t: List<EmergencyPharmacy>) {
        model.emergencyState.value = EmergencyState.SUCCESS(t)
    }
}
