package norlator.mobile.wub.de.apothekeelixier.ui.factories

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle0
import norlator.mobile.wub.de.apothekeelixier.di.specialoffers.SpecialOffersRepository
import norlator.mobile.wub.de.apothekeelixier.modules.specialoffers.endpoints.SpecialOffersService.Offer
import norlator.mobile.wub.de.apothekeelixier.ui.specialoffers.viewmodel.SpecialOffer
import io.reactivex.Single
import io.reactivex.functions.Function
import javax.inject.Inject

class LoadSpecialOffersUseCase @Inject constructor(
    private val offersManager: SpecialOffersRepository
) : IoMainSingle0<List<Any>> {

    override fun unscheduledStream(): Single<List<Any>> {
        return offersManager.loadOffers()
            .map(SpecialOffersMapper)
            .map {
                // info is read twice, so the !! relies on the second read still being non-null.
                // When present, the info is appended after all offers.
                if (offersManager.info != null) it + offersManager.info!!
                else it
            }
    }

    private object SpecialOffersMapper :
        Function<List<Offer>, List<SpecialOffer>> {
        /**
         * Keeps the repository's order and wraps each offer with a fixed second argument of 1.
         */
        override fun apply(offers: List<Offer>) = offers.map { SpecialOffer(it, 1) }
    }
}
