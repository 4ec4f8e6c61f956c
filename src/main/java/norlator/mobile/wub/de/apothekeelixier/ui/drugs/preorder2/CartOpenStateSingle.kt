/*
 * Loads the cart with the given id and reports whether it is open.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import io.reactivex.Single
import io.reactivex.functions.Function
import javax.inject.Inject

class CartOpenStateSingle @Inject constructor(private val preorderManager: PreorderManager) : IoMainSingle<Boolean, Long> {
    override fun unscheduledStream(param: Long): Single<Boolean> = isCartOpen(param)

    private fun isCartOpen(id: Long): Single<Boolean> = preorderManager
            .cartById(id)
            .map(IsCartOpenMapper)

    private object IsCartOpenMapper : Function<Cart, Boolean> {
        // Comparing with == true makes a null isOpen count as false, so the Single never emits
        // null.
        override fun apply(cart: Cart): Boolean = cart.isOpen == true
    }

}
