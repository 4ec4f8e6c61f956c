/*
 * Loads a cart by id, sets its comment and saves it back through PreorderManager.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable2
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager
import io.reactivex.Completable
import javax.inject.Inject

class CartCommentSaver @Inject constructor(
    private val preorderManager: PreorderManager
) : IoMainCompletable2<Long, String> {
    override fun unscheduledStream(id: Long, comment: String): Completable {
        // The cart object is changed in place and then saved; a failed lookup skips the save.
        return preorderManager.cartById(id).flatMapCompletable { cart ->
            cart.apply { this.comment = comment }.run { preorderManager.saveCart(cart) }
        }
    }
}
