/*
 * Passes the customer number to PharmacyManager.sendPharmacyInterest and returns that Completable
 * unchanged. It adds no deferral or error handling of its own.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager
import io.reactivex.Completable
import javax.inject.Inject

class SendPharmacyInterestCompletable @Inject constructor(
    private val pharmacyManager: PharmacyManager
) : IoMainCompletable<String> {

    override fun unscheduledStream(customerNumber: String): Completable = pharmacyManager.sendPharmacyInterest(customerNumber)
}
