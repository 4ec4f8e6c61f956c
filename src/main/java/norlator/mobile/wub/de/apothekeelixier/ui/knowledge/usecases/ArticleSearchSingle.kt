/*
 * Searches articles for the pharmacy that PharmacyDetailsLoader loads, filtered by type and
 * language, and emits the teaser list from the results. The pharmacy load runs first and its
 * customer number keys the search, so a failed load means no search is made.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.knowledge.usecases

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle2
import norlator.mobile.wub.de.apothekeelixier.modules.articles.business.ArticlesManager
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleLanguageCodes
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleSearchResults
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTeaser
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTypes
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.PharmacyDetailsLoader

import io.reactivex.Single
import io.reactivex.functions.Function
import javax.inject.Inject

class ArticleSearchSingle @Inject constructor(
    private val getCurrentPharmacyUseCase: PharmacyDetailsLoader,
    private val articlesManager: ArticlesManager
) : IoMainSingle2<List<ArticleTeaser>, ArticleLanguageCodes, ArticleTypes> {
    override fun unscheduledStream(
        lang: ArticleLanguageCodes, type: ArticleTypes
    ): Single<List<ArticleTeaser>> {
        // searchForArticles takes type before language, the reverse of this method's parameter
        // order.
        return getCurrentPharmacyUseCase.load().flatMap { pharmacyDetails: PharmacyDetails ->
            articlesManager.searchForArticles(
                pharmacyDetails.customerNumber,
                type,
                lang
            )
        }.map(TeaserListExtractor)
    }

    /**
     * Holds no state, so one instance serves every stream.
     */
    private object TeaserListExtractor : Function<ArticleSearchResults, ArrayList<ArticleTeaser>> {
        override fun apply(t: ArticleSearchResults): ArrayList<ArticleTeaser> {
            // A null teaserList becomes an empty ArrayList, so subscribers always receive a list
            // and never a null value.
            return t.teaserList ?: ArrayList()
        }
    }
}
