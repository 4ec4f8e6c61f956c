/*
 * Finds the id of the open cart by streaming all carts, keeping those with isOpen true and mapping
 * them to ids. singleElement completes empty when none is open and signals an error when more than
 * one is.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainMaybe0
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager
import io.reactivex.Maybe
import javax.inject.Inject

class FirstOpenCartIdUseCase @Inject constructor(
    private val preorderManager: PreorderManager,
) : IoMainMaybe0<Long> {

    override fun unscheduledStream(): Maybe<Long> = preorderManager.getAllCarts()
        .flatMapObservable(OpenCartsFlattener)
        .filter(OpenCartPredicate)
        .map(CartIdMapper)
        .singleElement()

}
