/*
 * Checks whether the first open cart is empty; if so it completes without a value, otherwise it
 * runs cart creation and emits the Long that creation yields.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainMaybe0
import io.reactivex.Maybe
import javax.inject.Inject

class NewCartIfFirstEmptyUseCase @Inject constructor(
    private val newCartUseCase: CreateNewCartUseCase,
    private val firstOpenCartIsEmptyUseCase: OpenCartEmptyUseCase
) : IoMainMaybe0<Long> {

    /**
     * An empty first cart is reused, so no further cart is created.
     */
    override fun unscheduledStream(): Maybe<Long> =
        firstOpenCartIsEmptyUseCase.unscheduledStream()
            .flatMapMaybe { isEmpty ->
                if (isEmpty) Maybe.empty() else newCartUseCase.unscheduledStream().toMaybe()
            }
}
