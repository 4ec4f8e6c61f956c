/*
 * Stores in AppPreferences whether the no-reservations screen should show.
 * SavePharmacySetupCompletable calls it with false when the pharmacy changes.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import javax.inject.Inject

class ResetNoReservationDialogUseCase @Inject constructor(private val appPreferences: AppPreferences) {

    fun setShowNoReservationDialog(show: Boolean) {
        appPreferences.setShouldShowNoReservationsFragment(show)
    }
}
