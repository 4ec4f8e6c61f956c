/*
 * Loads the special offers shown for a pharmacy and honours the specialOffers switch in its app
 * config. When it is disabled, the result is an empty list and the repository is never called.
 * When it is enabled, the offers are loaded and capped.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.homescreen.usecases

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.di.specialoffers.SpecialOffersRepository
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.modules.specialoffers.endpoints.SpecialOffersService
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.concurrent.Callable
import javax.inject.Inject

class LoadSpecialOffers @Inject constructor(
        private val specialOffersManager: SpecialOffersRepository
) : IoMainSingle<List<SpecialOffersService.Offer>, PharmacyDetails> {
    override fun unscheduledStream(pharmacy: PharmacyDetails): Single<List<SpecialOffersService.Offer>> {
        return if (!pharmacy.appConfig.specialOffers.enabled) {
            Single.fromCallable(EmptyOffers)
        } else {
            specialOffersManager.loadOffers().map(TakeFirstOffers)
        }
    }

    /**
     * Stateless callable that returns an empty list for the disabled branch.
     */
    private object EmptyOffers : Callable<List<SpecialOffersService.Offer>> {
        override fun call() = emptyList<SpecialOffersService.Offer>()
    }

    /**
     * Keeps the first ten in repository order, so fifteen offers become ten while three stay
     * three.
     */
    private object TakeFirstOffers : Function<List<SpecialOffersService.Offer>, List<SpecialOffersService.Offer>> {
        override fun apply(offers: List<SpecialOffersService.Offer>) =
                offers.take(10)
    }
}
