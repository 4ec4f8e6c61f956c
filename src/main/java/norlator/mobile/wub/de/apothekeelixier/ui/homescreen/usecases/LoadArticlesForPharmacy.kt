/*
 * Loads the German service articles of one pharmacy as a list of teasers. The pharmacy's customer
 * number selects the articles through the articles manager, and the search result is reduced to
 * its teaser list, so callers such as the news use case always get a list and never null.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.homescreen.usecases

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.articles.business.ArticlesManager
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleLanguageCodes
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleSearchResults
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTeaser
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTypes
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import io.reactivex.Single
import io.reactivex.functions.Function
import javax.inject.Inject

class LoadArticlesForPharmacy @Inject constructor(
        private val articlesManager: ArticlesManager
) : IoMainSingle<List<ArticleTeaser>, PharmacyDetails> {
    override fun unscheduledStream(param: PharmacyDetails): Single<List<ArticleTeaser>> {
        return articlesManager
                .searchForArticles(
                        param.customerNumber,
                        ArticleTypes.SERVICE,
                        ArticleLanguageCodes.DE
                )
                .map(TeaserListExtractor)
    }

    /**
     * Shared stateless mapper; a null teaser list becomes an empty list, so a search without
     * teasers emits an empty list instead of failing on null.
     */
    private object TeaserListExtractor : Function<ArticleSearchResults, List<ArticleTeaser>> {
        override fun apply(value: ArticleSearchResults): List<ArticleTeaser> {
            return value.teaserList ?: emptyList()
        }
    }
}
