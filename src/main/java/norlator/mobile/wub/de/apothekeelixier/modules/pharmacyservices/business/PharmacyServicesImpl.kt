/*
 * Fetches the service catalog for the pharmacy that is currently set up. It passes a fixed API key
 * and that pharmacy's customer number to the service, then wraps the result through the
 * PharmacyServiceCatalog constructor.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacyservices.business

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacyservices.domain.PharmacyServiceCatalog
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacyservices.endpoints.PharmacyServicesService

import io.reactivex.Single
import javax.inject.Inject

class PharmacyServicesImpl @Inject constructor(
    private val service: PharmacyServicesService,
    private val pharmacyManager: PharmacyManager
) : PharmacyServicesManager {

    override fun getPharmacyServiceCatalog(): Single<PharmacyServiceCatalog> {
        // getPharmacySetup is read when this method is called, not when the Single is subscribed.
        // A reused Single therefore keeps the customer number from that moment.
        return service.getPharmacyServiceCatalog(
            "YOUR_API_KEY",
            pharmacyManager.getPharmacySetup().customerNumber
        ).map(::PharmacyServiceCatalog)
    }

}
