/*
 * Fetches one article's details at high image resolution and, when the article names a counterpart
 * for the requested language codes, fetches that counterpart instead. Both fetches are chained
 * with flatMap into one Single, so a failure in either ends the stream with that error.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.knowledge.usecases

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle2
import norlator.mobile.wub.de.apothekeelixier.modules.articles.business.ArticlesManager
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.Article
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleLanguageCodes

import io.reactivex.Single

import java.util.concurrent.Callable
import javax.inject.Inject

class ArticleDetailsSingle @Inject constructor(
    private val articlesManager: ArticlesManager
) : IoMainSingle2<Article, String, ArticleLanguageCodes> {
    override fun unscheduledStream(
        articleId: String, languageCodes: ArticleLanguageCodes
    ): Single<Article> {
        return articlesManager.getArticleDetails(articleId, Article.ArticleImageResolution.HIGH)
            .flatMap { article: Article ->
                // Loads the translated article if one exists, otherwise keeps the original
                when (val translatedId =
                    article.i18n.getIdForLanguage(languageCodes)) {
                    // With no translated id, the article already fetched is emitted unchanged
                    // through ArticleCallable, so only one request is made.
                    null -> Single.fromCallable(ArticleCallable(article))
                    else -> articlesManager.getArticleDetails(
                        translatedId,
                        Article.ArticleImageResolution.HIGH
                    )
                }
            }
    }

    private class ArticleCallable(private val article: Article) : Callable<Article> {
        override fun call(): Article {
            return article
        }
    }
}
