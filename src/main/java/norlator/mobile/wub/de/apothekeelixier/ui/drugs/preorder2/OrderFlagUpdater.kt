/*
 * Sets the allowSubstitute flag on one order of a cart and saves it. The order is loaded by order
 * and cart id, then the cart is fetched through CartByIdUseCase, and updateOrder receives a copy
 * of the order with the new flag.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable3
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase.CartByIdUseCase
import io.reactivex.Completable
import javax.inject.Inject

class OrderFlagUpdater @Inject constructor(
	private val preorderManager: PreorderManager,
	private val cartByIdUseCase: CartByIdUseCase
) : IoMainCompletable3<Long, Long, Boolean> {
	override fun unscheduledStream(cartId: Long, orderId: Long, flag: Boolean): Completable {
		return preorderManager.order(orderId, cartId)
				.flatMapCompletable {
					cartByIdUseCase.fetchCart(cartId).flatMapCompletable { cart ->
						preorderManager.updateOrder(cart, it.copy(allowSubstitute = flag))
					}
				}
	}
}
