/*
 * Deletes one cart through PreorderManager.removeCart. start goes through removeCart to the
 * interface's default start, while unscheduledStream and removeCartById give the bare deletion
 * that DeleteCartsUseCase chains for each cart.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Removes the [Cart] for a given id
 */
class RemoveCartUseCase @Inject constructor(
    private val preorderManager: PreorderManager
) :
    IoMainCompletable<Long> {

    override fun start(param: Long): Completable = removeCart(param)

    override fun unscheduledStream(param: Long): Completable = removeCartById(param)

    /**
     * The super call runs the interface's default start, not the start override above.
     */
    fun removeCart(cartId: Long): Completable = super.start(cartId)

    fun removeCartById(cartId: Long): Completable = preorderManager.removeCart(cartId)
}
