/*
 * Switches the app to the pharmacy with the given customer number. On subscription it runs three
 * steps in order: reset the backup state, turn off the no-reservations dialog, and store a new
 * PharmacySetup.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySetup
import norlator.mobile.wub.de.apothekeelixier.persistence.BackupManager
import io.reactivex.Completable
import javax.inject.Inject

class SavePharmacySetupCompletable @Inject constructor(
    private val backuper: BackupManager,
    private val pharmacyManager: PharmacyManager,
    private val resetNoReservationDialogUseCase: ResetNoReservationDialogUseCase
) : IoMainCompletable<String> {

    override fun unscheduledStream(customerNumber: String): Completable = Completable.fromCallable {
        // If any step throws, the later steps are skipped. A failed reset therefore leaves the old
        // setup stored, and the Completable ends with an error.
        backuper.resetForPharmacyChange()
        resetNoReservationDialogUseCase.setShowNoReservationDialog(false)
        pharmacyManager.setPharmacySetup(
            PharmacySetup(
                customerNumber = customerNumber
            )
        )
        // The lambda returns Unit as its value, and the Completable discards it.
        Unit
    }
}
