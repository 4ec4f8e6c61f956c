/*
 * Finds pharmacies around the user. It resolves one location first, then feeds it to the GPS
 * search and reorders the returned list. Because flatMap starts the search for each emitted
 * location, no search runs before a location arrives. The Int in the pair passes through
 * unchanged.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle0
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySearch
import io.reactivex.Single
import io.reactivex.functions.Function
import javax.inject.Inject

class NearbyPharmacies @Inject constructor(
    private val pharmaciesForLocationUseCase: PharmaciesByGpsSingle,
    private val userCurrentLocationUseCase: UserCurrentLocation
) :
    IoMainSingle0<Pair<List<PharmacySearch>, Int>> {

    override fun unscheduledStream(): Single<Pair<List<PharmacySearch>, Int>> {
        return userCurrentLocationUseCase.unscheduledStream().flatMap(Function {
            pharmaciesForLocationUseCase.start(it)
                .map(SortPharmaciesBySubscription)
        })
    }

    // Pharmacies with an AGP subscription come first
    private object SortPharmaciesBySubscription :
        Function<Pair<List<PharmacySearch>, Int>, Pair<List<PharmacySearch>, Int>> {
        override fun apply(it: Pair<List<PharmacySearch>, Int>): Pair<List<PharmacySearch>, Int> {
            // sortedWith is stable, so pharmacies with the same subscription status keep the order
            // the search returned them in.
            return it.first.sortedWith(SubscriptionComparator()) to it.second
        }

        private class SubscriptionComparator : Comparator<PharmacySearch> {

            override fun compare(o1: PharmacySearch, o2: PharmacySearch) =
                compareValues(o2.hasSubscriptionAgp(), o1.hasSubscriptionAgp())
        }
    }
}
