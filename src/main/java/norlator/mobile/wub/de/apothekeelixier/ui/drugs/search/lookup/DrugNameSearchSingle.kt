/*
 * Looks up drugs by name through the drug manager and emits only the drug list taken from its
 * paged search result.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.lookup

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Drug
import io.reactivex.Single
import javax.inject.Inject

/**
 * Use case that searches for drugs by name using a query string
 */
class DrugNameSearchSingle
@Inject constructor(
        private val drugManager: DrugManager
) : IoMainSingle<List<Drug>, String>
{
    // The second argument is always 1, whatever the query, and SearchResultsExtractor drops the
    // rest of the paged result.
    override fun unscheduledStream(query: String): Single<List<Drug>> =
            drugManager.findDrugByName(query, 1).map(SearchResultsExtractor)
}
