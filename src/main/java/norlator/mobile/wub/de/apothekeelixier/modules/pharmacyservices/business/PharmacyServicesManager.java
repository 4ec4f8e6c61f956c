/*
 * Contract for loading the pharmacy service catalog as an Rx Single, which emits either one
 * catalog or an error.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacyservices.business;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacyservices.domain.PharmacyServiceCatalog;

import io.reactivex.Single;

public interface PharmacyServicesManager {
    Single<PharmacyServiceCatalog> getPharmacyServiceCatalog();
}
