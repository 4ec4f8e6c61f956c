/*
 * Answers whether pharmacy setup is still needed: the Single emits true when the stored setup is
 * not initialized.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start.tasks

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle0
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager
import io.reactivex.Single
import javax.inject.Inject

class PharmacySetupCheck @Inject constructor (
    private val pharmacyManager: PharmacyManager
): IoMainSingle0<Boolean> {

    override fun unscheduledStream(): Single<Boolean> {
        // Inverted on purpose, so true means not initialized; getPharmacySetup is read only on
        // subscription, and any exception it throws becomes onError.
        return Single.fromCallable { pharmacyManager.getPharmacySetup().isInitialized.not() }
    }
}
