/*
 * Loads a cart by id, then the pharmacy that GetPharmacyForCartUseCase finds for it, and emits
 * both together so callers need no second cart lookup.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import io.reactivex.Single
import kotlin.Pair
import javax.inject.Inject

class CartPharmacyLoader @Inject constructor(
    private val getPharmacyForCartUseCase: GetPharmacyForCartUseCase,
    private val preorderManager: PreorderManager
) : IoMainSingle<Pair<PharmacyDetails, Cart>, Long> {
    /**
     * The pharmacy lookup starts only after the cart arrives; an error in either step ends the
     * stream without a pair.
     */
    override fun unscheduledStream(id: Long): Single<Pair<PharmacyDetails, Cart>> =
        preorderManager.cartById(id).flatMap { cart ->
            getPharmacyForCartUseCase.unscheduledStream(cart).map { pharmacy -> Pair(pharmacy, cart) }
        }
}
