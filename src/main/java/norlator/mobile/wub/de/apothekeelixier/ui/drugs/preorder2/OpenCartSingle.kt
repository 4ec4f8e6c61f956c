/*
 * Makes the cart with the given id the current one. It loads the cart, sets dateModified to the
 * current time and passes the cart to PreorderManager.openAsCurrent. It then emits the id of the
 * cart that call returns.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.Date
import javax.inject.Inject

class OpenCartSingle @Inject constructor(private val preorderManager: PreorderManager) : IoMainSingle<Long, Long> {
    override fun unscheduledStream(param: Long): Single<Long> = openCartStream(param)

    private fun openCartStream(cartId: Long): Single<Long> = preorderManager.cartById(cartId)
            .map(MarkModifiedMapper)
            .flatMap { cart -> preorderManager.openAsCurrent(cart) }
            .map(CartIdMapper)

    private object MarkModifiedMapper : Function<Cart, Cart> {
        // apply changes the loaded Cart in place and returns the same instance, so the new
        // timestamp is set before openAsCurrent receives the cart.
        override fun apply(cart: Cart): Cart = cart.apply {
            dateModified = Date()
        }
    }

    private object CartIdMapper : Function<Cart, Long> {
        /**
         * A null cartId on the emitted cart throws NullPointerException here, which makes the
         * Single fail.
         */
        override fun apply(cart: Cart): Long = cart.cartId!!
    }
}
