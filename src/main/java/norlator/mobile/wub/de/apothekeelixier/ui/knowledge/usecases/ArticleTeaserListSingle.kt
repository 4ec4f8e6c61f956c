/*
 * Turns article search results into display items by wrapping each ArticleTeaser in an
 * ArticleTeaserItem. The pharmacy load, the search and the null-to-empty handling all happen in
 * ArticleSearchSingle's unscheduled stream before this mapping runs.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.knowledge.usecases

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle2
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleLanguageCodes
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTeaser
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTypes
import norlator.mobile.wub.de.apothekeelixier.ui.displayable.ArticleTeaserItem

import io.reactivex.Single
import io.reactivex.functions.Function
import javax.inject.Inject

class ArticleTeaserListSingle @Inject constructor(
    private val searchForArticlesUseCase: ArticleSearchSingle
) : IoMainSingle2<List<ArticleTeaserItem>, ArticleLanguageCodes, ArticleTypes> {
    override fun unscheduledStream(
        lang: ArticleLanguageCodes, type: ArticleTypes
    ): Single<List<ArticleTeaserItem>> {
        // Errors from the pharmacy load or the search pass through unchanged, since map only sees
        // successful values.
        return searchForArticlesUseCase.unscheduledStream(lang = lang, type = type)
            .map(TeaserItemMapper)
    }

    private object TeaserItemMapper :
        Function<List<ArticleTeaser>, List<ArticleTeaserItem>> {
        override fun apply(teaserList: List<ArticleTeaser>): List<ArticleTeaserItem> {
            // Gives one item per teaser in the same order, so an empty search result yields an
            // empty list.
            return teaserList.map { teaser -> ArticleTeaserItem(teaser) }
        }
    }
}
