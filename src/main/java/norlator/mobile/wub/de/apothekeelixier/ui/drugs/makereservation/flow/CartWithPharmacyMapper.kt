/*
 * Looks up the pharmacy for a cart through the reservation use case and keeps the cart alongside
 * it as a pair. This is the first flatMap stage of the reservation chain, and a lookup error
 * passes through unchanged.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import io.reactivex.Single
import io.reactivex.functions.Function

class CartWithPharmacyMapper(
  private val orderReservation: OrderReservationUseCase
) : Function<Cart, Single<Pair<Cart, PharmacyDetails>>> {

  override fun apply(cart: Cart): Single<Pair<Cart, PharmacyDetails>> =
    orderReservation.getPharmacyForCartUseCase.unscheduledStream(cart)
      .map { value ->
        cart to value
      }
}
