/*
 * Fetches article details and article searches through ArticleService, passing each enum argument
 * as its toString text along with a fixed key string. Search results are sorted by teaser title
 * for the requested language before they are emitted; detail lookups are passed through unchanged.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.articles.business

import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.Article
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleLanguageCodes
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleSearchResults
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTeaser
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTeaserComparator
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTypes
import norlator.mobile.wub.de.apothekeelixier.modules.articles.endpoints.ArticleService
import io.reactivex.Single
import javax.inject.Inject

class ArticlesManagerImpl @Inject constructor(private val articleService: ArticleService) : ArticlesManager {
    override fun getArticleDetails(articleId: String, resolution: Article.ArticleImageResolution): Single<Article> {
        return articleService.getArticleDetails("YOUR_API_KEY", articleId, resolution.toString())
    }

    override fun searchForArticles(
        customerNumber: String,
        searchType: ArticleTypes,
        languageCode: ArticleLanguageCodes): Single<ArticleSearchResults>
    {
        // The sort runs inside map, so it happens only after the service emits, and the same
        // results object is emitted with its teaserList reordered in place.
        return articleService.getArticleList(searchType.toString(), customerNumber, "YOUR_API_KEY", languageCode.toString())
            .map { articleSearchResults ->
                val teaserList = articleSearchResults.teaserList
                // A null teaser list is skipped by the safe call, and the results are still
                // emitted unsorted.
                teaserList?.sortWith(createComparator(languageCode))
                articleSearchResults
            }
    }

    /**
     * A new comparator is built for each search so that it follows that search's language code.
     */
    private fun createComparator(languageCodes: ArticleLanguageCodes): Comparator<ArticleTeaser> {
        return ArticleTeaserComparator(languageCodes)
    }
}
