/*
 * Reads the due date stored on a cart. It emits the date when one is set and completes without a
 * value when the cart has none, so callers can tell an unset date from a failed lookup.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainMaybe
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import io.reactivex.Maybe
import java.util.Date
import javax.inject.Inject

class LoadOrderDueUseCase @Inject constructor(
  private val preorderManager: PreorderManager
) : IoMainMaybe<Date, Long> {

  override fun unscheduledStream(cartId: Long): Maybe<Date> = preorderManager.cartById(cartId)
    .flatMapMaybe<Date> { cart: Cart ->
      if (cart.orderDue != null) {
        Maybe.fromCallable { cart.orderDue!! }
      } else {
        Maybe.empty()
      }
    }
}
