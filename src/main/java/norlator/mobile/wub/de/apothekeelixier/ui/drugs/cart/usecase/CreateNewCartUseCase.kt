/*
 * Creates a new open cart and emits the Long that createOpenCart returns. All existing carts are
 * closed first, then the default pharmacy customer number is fetched and passed to createOpenCart.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle0
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager
import io.reactivex.Single
import javax.inject.Inject

class CreateNewCartUseCase @Inject constructor(
    private val preorderManager: PreorderManager,
    private val getDefaultPharmacyCustomerNumberUseCase: CustomerNumberUseCase,
    /**
     * Injected in order to have there only one open cart while creating
     * a new one
     */
    private val closeAllCartsUseCase: CloseAllCartsUseCase,
) : IoMainSingle0<Long> {

    override fun unscheduledStream(): Single<Long> =
        closeAllCartsUseCase.unscheduledStream().andThen(
            getDefaultPharmacyCustomerNumberUseCase.unscheduledStream()
                .flatMap { preorderManager.createOpenCart(it) }
        )
}
