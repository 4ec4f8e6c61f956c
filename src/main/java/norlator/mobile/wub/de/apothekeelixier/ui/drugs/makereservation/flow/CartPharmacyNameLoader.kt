package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager
import io.reactivex.Single
import javax.inject.Inject

class CartPharmacyNameLoader @Inject constructor(
    private val preorderManager: PreorderManager,
    private val pharamacyManager: PharmacyManager
) : IoMainSingle<String, Long> {
    /**
     * Resolves the cart's pharmacy number, then the pharmacy details, and emits only the name.
     */
    override fun unscheduledStream(id: Long): Single<String> =
        preorderManager.cartById(id).map(CartPharmacyNumberMapper).flatMap { pharmacyNumber ->
            // A cart without a pharmacy number belongs to the default pharmacy
            if (pharmacyNumber.isEmpty()) {
                pharamacyManager.getPharmacy()
            // Reuse the cached pharmacy when it is the one the cart belongs to
            } else if (pharamacyManager.getCachedPharmacy()?.customerNumber == pharmacyNumber) {
                Single.fromCallable { pharamacyManager.getCachedPharmacy() }
            } else {
                // A different customer number, or no cached pharmacy, always goes through
                // getPharmacy.
                pharamacyManager.getPharmacy(pharmacyNumber)
            }
        }.map(PharmacyNameMapper)
}
