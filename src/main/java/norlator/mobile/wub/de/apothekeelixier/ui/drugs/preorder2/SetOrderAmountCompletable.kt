/*
 * Changes the amount of one order in a cart. The order is loaded, AmountSetter overwrites its
 * amount, and then the cart is loaded and the changed order is passed to updateOrder.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable3
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager
import io.reactivex.Completable
import javax.inject.Inject

class SetOrderAmountCompletable @Inject constructor(private val preorderManager: PreorderManager) :
    IoMainCompletable3<Long, Long, Int> {
    override fun unscheduledStream(cartId: Long, orderId: Long, amount: Int): Completable {
        return preorderManager.order(orderId, cartId)
                .map(AmountSetter(amount))
                .flatMapCompletable {
                    // The cart lookup runs only after the order lookup has succeeded.
                    preorderManager.cartById(cartId).flatMapCompletable { cart ->
                        preorderManager.updateOrder(cart, it)
                    }
                }
    }
}
