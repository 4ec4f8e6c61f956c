/*
 * Resolves the cart to work on. It takes the id from FirstOpenCartIdUseCase, or from
 * CreateNewCartUseCase when that stream completes without a value, and loads the cart with that id
 * through PreorderManager.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle0
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase.CreateNewCartUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase.FirstOpenCartIdUseCase
import io.reactivex.Single
import javax.inject.Inject

class CurrentCartSingle @Inject constructor(private val firstOpenCartIdUseCase: FirstOpenCartIdUseCase,
                        private val newCartUseCase: CreateNewCartUseCase,
                        private val preorderManager: PreorderManager
) : IoMainSingle0<Cart> {

    /**
     * switchIfEmpty subscribes to the new-cart stream only on empty completion. An error from the
     * first stream is passed on without creating a cart.
     */
    override fun unscheduledStream(): Single<Cart> = firstOpenCartIdUseCase
            .unscheduledStream()
            .switchIfEmpty(newCartUseCase.unscheduledStream())
            .flatMap { id -> preorderManager.cartById(id) }
}
