package norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.lookup

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.api.PagedSearchResult
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Drug
import io.reactivex.functions.Function

/**
 * Extracts the search result part from the paged search result object
 */
internal object SearchResultsExtractor : Function<PagedSearchResult<Drug>, List<Drug>>
{
    /**
     * Keeps only the results. Any paging data in the response is dropped here.
     */
    override fun apply(it: PagedSearchResult<Drug>) = it.results
}
