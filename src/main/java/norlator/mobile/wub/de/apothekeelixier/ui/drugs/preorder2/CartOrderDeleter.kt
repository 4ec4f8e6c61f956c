/*
 * Deletes one order from a cart as a Completable, once withCartId has supplied the cart id;
 * calling unscheduledStream without it throws IllegalStateException immediately instead of
 * returning an error stream.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Order
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.persistence.CartRepository
import io.reactivex.Completable
import javax.inject.Inject

class CartOrderDeleter(private val preOrderManager: PreorderManager,
                       private val cartRepository: CartRepository,
                       private val cartId: Long? = null) : IoMainCompletable<Long> {
    @Inject constructor(preOrderManager: PreorderManager, cartRepository: CartRepository) : this(preOrderManager, cartRepository, null)

    fun withCartId(cartId: Long): CartOrderDeleter =
            CartOrderDeleter(preOrderManager, cartRepository, cartId)

    override fun unscheduledStream(orderId: Long): Completable =
            (cartId?.let { cartId ->
                preOrderManager.cartById(cartId)
                        .flatMapCompletable {
                            preOrderManager.order(orderId, cartId).flatMapCompletable {
                                // An order lookup that yields Order.EMPTY counts as nothing to
                                // delete, so the stream completes without calling deleteOrder.
                                if (it != Order.EMPTY) preOrderManager.deleteOrder(it) else
                                    Completable.complete()
                            }
                        }
            } ?: throw IllegalStateException("cartId should be set via wither"))
}
