/*
 * Adds an order to the current cart by first resolving an open or new cart, then updating that
 * cart by its id.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.factories

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Order
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2.CartOrderCreator
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2.CurrentCartSingle
import io.reactivex.Completable
import javax.inject.Inject

class CartOrderCompletable @Inject constructor(
    private val firstOpenOrNewCartUseCase: CurrentCartSingle,
    private val updateCartUseCase: CartOrderCreator
) : IoMainCompletable<Order> {

    override fun unscheduledStream(order: Order): Completable {
        // The cart lookup must finish first because the update step needs the resulting cart's id.
        return firstOpenOrNewCartUseCase.unscheduledStream().flatMapCompletable {
            // A null cartId makes the not-null assertion throw, which flatMapCompletable delivers
            // as the Completable's error instead of running the update.
            updateCartUseCase.withOrder(order).unscheduledStream(it.cartId!!)
        }
    }
}
