package norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.api

import androidx.annotation.Keep

/**
 * One page of a drug search; only the results are read.
 */
@Keep
class PagedSearchResult<T>(val results: List<T> = emptyList())
