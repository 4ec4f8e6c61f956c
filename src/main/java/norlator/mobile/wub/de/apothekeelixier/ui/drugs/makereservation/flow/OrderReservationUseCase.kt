/*
 * Places a reservation for one cart. The pickup date is verified first; then the cart, its
 * pharmacy and the order user are gathered and sent as orders, and the cart is closed as sent only
 * after sending completes.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager
import io.reactivex.Completable
import javax.inject.Inject

class OrderReservationUseCase @Inject constructor(
  internal val preorderManager: PreorderManager,
  internal val loadOrderUserUseCase: CachedUserLoader,
  internal val closeCartAsSentUseCase: SendCartCompletable,
  private val verifyPickupDateUseCase: SchedulePickupUseCase,
  internal val getPharmacyForCartUseCase: GetPharmacyForCartUseCase
) : IoMainCompletable<Long> {

  override fun unscheduledStream(cartId: Long): Completable {
    val pickupVerification = verifyPickupDateUseCase.unscheduledStream(cartId)

    // Each mapper receives this use case and reads its internal collaborators. An error at any
    // stage skips closing the cart.
    val loadData = preorderManager.cartById(cartId)
      .flatMap(CartWithPharmacyMapper(this))
      .flatMap(AttachUserMapper(this))
      .flatMapCompletable(SendOrdersMapper(this))
      .andThen(closeCartAsSentUseCase.unscheduledStream(cartId))

    return pickupVerification.andThen(loadData)
  }
}
