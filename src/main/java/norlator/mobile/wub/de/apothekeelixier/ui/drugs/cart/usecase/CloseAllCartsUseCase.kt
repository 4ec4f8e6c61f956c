/*
 * Closes every stored cart. It loads all carts, emits them singly and saves each with isOpen set
 * to false, completing once every save ends or failing on the first error.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable0
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager
import io.reactivex.Completable
import javax.inject.Inject

class CloseAllCartsUseCase @Inject constructor(
    private val preorderManager: PreorderManager
) : IoMainCompletable0 {

    override fun unscheduledStream(): Completable =
        preorderManager.getAllCarts()
            .flatMapObservable(CartListFlattener)
            .flatMapCompletable {
                // apply changes the loaded cart object itself before it is saved.
                preorderManager.saveCart(it.apply { isOpen = false })
            }
}
