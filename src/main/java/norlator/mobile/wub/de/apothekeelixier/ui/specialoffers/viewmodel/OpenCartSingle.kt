/*
 * Resolves the first open cart into a full Cart by chaining two lookups: FirstOpenCartIdUseCase
 * supplies an id and PreorderManager loads the cart with that id.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.specialoffers.viewmodel

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle0
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase.FirstOpenCartIdUseCase
import io.reactivex.Single
import javax.inject.Inject

class OpenCartSingle @Inject constructor(
    private val preorderManager: PreorderManager,
    private val firstOpenCartIdUseCase: FirstOpenCartIdUseCase
) : IoMainSingle0<Cart> {
    /**
     * The id stream is used unscheduled and each id is swapped for the Single that cartById
     * returns, so the whole chain emits one Cart or an error.
     */
    override fun unscheduledStream(): Single<Cart> = firstOpenCartIdUseCase.unscheduledStream()
        .flatMapSingle { preorderManager.cartById(it) }
}
