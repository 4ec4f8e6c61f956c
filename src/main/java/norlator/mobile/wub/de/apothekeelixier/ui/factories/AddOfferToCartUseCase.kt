/*
 * Adds an offer to the cart in two steps: offerAsOrderUseCase turns the offer and amount into an
 * order, then that order goes through updateFirstOpenCartUseCase's unscheduledStream. The
 * Completable finishes when that write does and fails if either step fails.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.factories

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable2
import norlator.mobile.wub.de.apothekeelixier.modules.specialoffers.endpoints.SpecialOffersService.Offer
import io.reactivex.Completable
import javax.inject.Inject

class AddOfferToCartUseCase @Inject constructor(
    private val updateFirstOpenCartUseCase: CartOrderCompletable,
    private val offerAsOrderUseCase: SpecialOffersOrderSingle
) : IoMainCompletable2<Offer, Int> {

    override fun unscheduledStream(offer: Offer, amount: Int): Completable {
        return offerAsOrderUseCase.start(offer, amount).flatMapCompletable { order ->
            updateFirstOpenCartUseCase.unscheduledStream(order)
        }
    }

}
