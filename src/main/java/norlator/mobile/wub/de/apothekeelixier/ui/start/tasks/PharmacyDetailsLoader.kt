/*
 * Returns the pharmacy manager's details Single unchanged, with no scheduling or error handling
 * added, so callers choose threads and handle failures.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start.tasks

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import io.reactivex.Single
import javax.inject.Inject

class PharmacyDetailsLoader @Inject constructor (
    private val pharmacyManager: PharmacyManager
){
    fun load(): Single<PharmacyDetails> {
        return pharmacyManager.getPharmacy()
    }
}
