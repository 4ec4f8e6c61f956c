package norlator.mobile.wub.de.apothekeelixier.ui.start.tasks

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import io.reactivex.Single

class PharmacyDetailsLoader (
    private val pharmacyManager: PharmacyManager
){
    /**
     * Returns the manager's Single unchanged; no scheduling or error mapping is added here.
     */
    fun load(): Single<PharmacyDetails> {
        return pharmacyManager.getPharmacy()
    }
}
