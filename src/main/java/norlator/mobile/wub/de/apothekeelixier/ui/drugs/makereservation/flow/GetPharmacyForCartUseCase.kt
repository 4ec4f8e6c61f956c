/*
 * Finds the pharmacy details for a cart. It uses the cart's own pharmacyNumber when one is set and
 * otherwise falls back to the number from CustomerNumberUseCase. That number is then passed to
 * PharmacyManager.getPharmacy.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase.CustomerNumberUseCase
import io.reactivex.Single
import javax.inject.Inject

class GetPharmacyForCartUseCase @Inject constructor(
    private val defaultPharmacyCustomerNumberUseCase: CustomerNumberUseCase,
    private val pharmacyManager: PharmacyManager
) : IoMainSingle<PharmacyDetails, Cart> {

    override fun start(cart: Cart): Single<PharmacyDetails> = super.start(cart)

    /**
     * Wrapping the cart in fromCallable puts the null check at subscription time rather than at
     * call time.
     */
    override fun unscheduledStream(cart: Cart): Single<PharmacyDetails> =
        Single.fromCallable { cart }
            .flatMap { c ->
                if (c.pharmacyNumber == null) {
                    // A null pharmacyNumber means no branch was chosen, so the default customer
                    // number is used.
                    defaultPharmacyCustomerNumberUseCase.unscheduledStream()
                } else Single.fromCallable { c.pharmacyNumber }
            }
            .flatMap { pharmacyCustomerNumber ->
                pharmacyManager.getPharmacy(pharmacyCustomerNumber)
            }
}
