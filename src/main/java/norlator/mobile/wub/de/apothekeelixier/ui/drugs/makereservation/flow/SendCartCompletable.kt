package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import io.reactivex.Completable
import java.util.Date

class SendCartCompletable(private val preorderManager: PreorderManager) : IoMainCompletable<Long> {

    override fun unscheduledStream(param: Long): Completable = markCartAsSent(param)

    /**
     * Loads the cart and saves a copy marked SENT, stamped with the current time, with isSynced
     * false. If loading fails, nothing is saved.
     */
    private fun markCartAsSent(cartId: Long) = preorderManager
        .cartById(cartId)
        .flatMapCompletable { cart ->
            preorderManager.saveCart(
                cart.copy(
                    isSynced = false,
                    orderStatus = Cart.OrderStatus.SENT,
                    sentAt = Date()
                )
            )
        }
}
