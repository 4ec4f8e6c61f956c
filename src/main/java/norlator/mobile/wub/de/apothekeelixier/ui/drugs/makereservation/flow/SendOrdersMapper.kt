/*
 * Final data stage of the reservation chain. It unpacks the cart, pharmacy details and user from
 * the triple and passes them by name to the preorder manager's sendOrders, whose completion lets
 * the chain go on to close the cart.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import norlator.mobile.wub.de.apothekeelixier.modules.user.domain.User
import io.reactivex.Completable
import io.reactivex.functions.Function

class SendOrdersMapper(
  private val orderReservation: OrderReservationUseCase
) : Function<Triple<Cart, PharmacyDetails, User>, Completable> {

  override fun apply(triple: Triple<Cart, PharmacyDetails, User>): Completable {
    return orderReservation.preorderManager.sendOrders(cart = triple.first,
      pharmacyDetails = triple.second, user = triple.third)
  }
}
