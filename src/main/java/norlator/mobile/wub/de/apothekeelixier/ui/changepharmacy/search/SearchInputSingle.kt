/*
 * Runs a free-text pharmacy search. PharmacySearchInputProvider first turns the query string into
 * a search input. Through flatMap, only page 1 of that input is requested. The resulting list is
 * then reordered so that AGP-subscribed pharmacies come first, and it is paired with the total
 * result count.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacySearcher
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySearch
import io.reactivex.Single
import javax.inject.Inject

class SearchInputSingle @Inject constructor(private val pharmacySearchManager: PharmacySearcher,
                        private val createSearchInputUseCase: PharmacySearchInputProvider) :
    IoMainSingle<Pair<List<PharmacySearch>, Int/* totalResults */>, String /* query */> {

    override fun unscheduledStream(input: String): Single<Pair<List<PharmacySearch>, Int>> =
        createSearchInputUseCase.unscheduledStream(input)
            .flatMap { pharmacySearchManager.search(searchInput = it, page = 1) }
            .map(SortedPharmaciesMapper)
}
