/*
 * Builds a single that first loads the current pharmacy's details, then runs the article search
 * and turns the result into news list items. The search single is created once at construction,
 * with the German language and the service article type. Every subscription to unscheduledStream
 * reuses that same search single.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.news

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle0
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleLanguageCodes
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTeaser
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTypes
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.usecases.ArticleSearchSingle
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.PharmacyDetailsLoader
import io.reactivex.Single
import javax.inject.Inject

/**
 * Loads the service articles shown on the news screen. Pharmacy articles are dropped when the current pharmacy
 * has them disabled, and 'apoNews' articles are sorted before the others.
 */
class NewsTeaserStream @Inject constructor(
    private val loadCurrentPharmacyUseCase: PharmacyDetailsLoader,
    private val searchForArticlesUseCase: ArticleSearchSingle
) :
    IoMainSingle0<List<NewsTeaserItem>> {

    private val articlesStream = searchForArticlesUseCase.unscheduledStream(defaultLanguage, defaultArticleType)


    /**
     * The pharmacy is loaded before the search starts because its config decides which articles
     * are filtered out.
     */
    override fun unscheduledStream(): Single<List<NewsTeaserItem>> =
        loadCurrentPharmacyUseCase
            .load()
            .flatMap { pharmacyDetails ->
                articlesStream
                    .map { articles -> filterPharmacyArticles(pharmacyDetails, articles) }
                    .map { filteredArticles -> sortAndWrap(filteredArticles) }
            }


    /**
     * Keeps every article when the pharmacy config enables pharmacy articles, and otherwise keeps
     * only those not flagged as pharmacy articles. For example, three teasers that include one
     * pharmacy article, with the option disabled, give two.
     */
    private fun filterPharmacyArticles(details: PharmacyDetails, articles: List<ArticleTeaser>): List<ArticleTeaser> =
        if (details.appConfig.pharmacyArticle.enabled) articles
        else articles.filter { it.isPharmacyArticle.not() }


    /**
     * sortedWith is stable, so the search order is kept within each group; for example, [x, apoA,
     * y, apoB] becomes [apoA, apoB, x, y].
     */
    private fun sortAndWrap(articles: List<ArticleTeaser>) = articles
        .sortedWith(ApoNewsFirstComparator())
        .map { NewsTeaserItem(it) }


    companion object {
        private val defaultLanguage = ArticleLanguageCodes.DE
        private val defaultArticleType = ArticleTypes.SERVICE
    }
}
