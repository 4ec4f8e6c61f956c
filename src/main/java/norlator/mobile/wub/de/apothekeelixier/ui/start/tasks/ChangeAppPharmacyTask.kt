/*
 * Runs the pharmacy setup save use case as a startup task, giving IoMainCompletable0 the stream it
 * builds from a fixed argument.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start.tasks

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable0
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents.SavePharmacySetupCompletable
import io.reactivex.Completable
import javax.inject.Inject

class ChangeAppPharmacyTask @Inject constructor(
    private val changeAppPharmacyUseCase: SavePharmacySetupCompletable
):IoMainCompletable0 {

    /**
     * The argument is a constant, so every run of this task calls the use case with the same
     * input.
     */
    override fun unscheduledStream(): Completable {
        return changeAppPharmacyUseCase.unscheduledStream("")
    }
}
