/*
 * Exposes the pharmacy details from the pharmacy manager as a Single use case, which the emergency
 * lookup composes through its unscheduled stream.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.homescreen.usecases

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle0
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import io.reactivex.Single
import javax.inject.Inject

class LoadPharmacy @Inject constructor(private val pharmacyManager: PharmacyManager) : IoMainSingle0<PharmacyDetails> {
    override fun unscheduledStream(): Single<PharmacyDetails> {
        return pharmacyManager.getPharmacy()
    }
}
