/*
 * Pairs an already resolved cart and pharmacy with the order user from the reservation use case's
 * user loader. It produces the triple that the send step consumes, and it is the second flatMap
 * stage of the reservation chain.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import norlator.mobile.wub.de.apothekeelixier.modules.user.domain.User
import io.reactivex.Single
import io.reactivex.functions.Function

class AttachUserMapper(
  private val orderReservation: OrderReservationUseCase
) : Function<Pair<Cart, PharmacyDetails>, Single<Triple<Cart, PharmacyDetails, User>>> {

  override fun apply(cartWithPharmacy: Pair<Cart, PharmacyDetails>): Single<Triple<Cart, PharmacyDetails, User>> =
    orderReservation.loadOrderUserUseCase.unscheduledStream()
      .map { user -> Triple(cartWithPharmacy.first, cartWithPharmacy.second, user) }
}
