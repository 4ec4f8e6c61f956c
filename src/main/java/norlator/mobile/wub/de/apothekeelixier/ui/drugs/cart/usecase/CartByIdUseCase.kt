/*
 * Loads one cart by id through PreorderManager.cartById. The start override hands off to loadCart,
 * and unscheduledStream hands off to fetchCart, which is the plain lookup that
 * OpenCartEmptyUseCase calls.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import io.reactivex.Single
import javax.inject.Inject

class CartByIdUseCase @Inject constructor(private val preorderManager: PreorderManager) :
    IoMainSingle<Cart, Long> {
    override fun unscheduledStream(param: Long): Single<Cart> = fetchCart(param)

    override fun start(param: Long): Single<Cart> =
        loadCart(param)

    /**
     * The super call reaches the interface's default start, not the start override above, so the
     * two do not call each other in a loop.
     */
    fun loadCart(cartId: Long): Single<Cart> = super.start(cartId)

    fun fetchCart(cartId: Long): Single<Cart> = preorderManager.cartById(cartId)

}
