/*
 * Answers whether the open cart has no orders. It looks up the open cart's id and gives false when
 * there is none, and otherwise fetches that cart and checks its order list.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle0
import io.reactivex.Single
import javax.inject.Inject

/**
 * Checks if the open cart, if it exists, is empty
 */
class OpenCartEmptyUseCase @Inject constructor(
    private val firstOpenCartIdUseCase: FirstOpenCartIdUseCase,
    private val cartByIdUseCase: CartByIdUseCase,
) : IoMainSingle0<Boolean> {

    override fun unscheduledStream(): Single<Boolean> =
        firstOpenCartIdUseCase.start().defaultIfEmpty(-1L)
            .flatMapSingle { cartId ->
                if (cartId == -1L) Single.fromCallable(NoCartCallable)
                else cartByIdUseCase.fetchCart(cartId)
                    .map(EmptyOrdersMapper)
            }
}
