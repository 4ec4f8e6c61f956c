package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager
import io.reactivex.Completable
import java.util.Date
import javax.inject.Inject

class SendCartCompletable @Inject constructor(private val preorderManager: PreorderManager) : IoMainCompletable<Long> {

    override fun unscheduledStream(param: Long): Completable = markCartAsSent(param)

    /**
     * Loads the cart and saves a copy closed as sent, stamped with the current time. If loading
     * fails, nothing is saved.
     */
    private fun markCartAsSent(cartId: Long) = preorderManager
        .cartById(cartId)
        .flatMapCompletable { cart ->
            preorderManager.saveCart(
                cart.copy(
                    isOpen = false,
                    dateSent = Date()
                )
            )
        }
}
