/*
 * Stores a due date on a cart. The cart is loaded by id, its orderDue is set on that loaded
 * instance, and the changed cart goes to the manager's save, whose completion ends the stream.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable2
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager
import io.reactivex.Completable
import java.util.Date
import javax.inject.Inject

class SaveCartDueDateUseCase @Inject constructor(
  private val preorderManager: PreorderManager
) : IoMainCompletable2<Long, Date> {

  override fun unscheduledStream(cartId: Long, dueDate: Date): Completable =
    preorderManager.cartById(cartId)
      .map { cart ->
        cart.apply { orderDue = dueDate }
      }
      .flatMapCompletable { cart ->
        preorderManager.saveCart(cart)
      }
}
