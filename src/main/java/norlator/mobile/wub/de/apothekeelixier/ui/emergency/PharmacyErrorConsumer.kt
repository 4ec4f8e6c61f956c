/*
 * Rx error callback for findPharmacies that publishes the failure to the view model's
 * emergencyState as ERROR.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.emergency

import android.location.Location

import io.reactivex.functions.Consumer

class PharmacyErrorConsumer(location: Location, val model: EmergencyPharmacyViewModel) :
    Consumer<Throwable> {

    override fun accept(e: Throwable) {
        model.emergencyState.value = EmergencyState.ERROR(e)
    }
}
