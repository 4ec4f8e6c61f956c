/*
 * Loads a pharmacy's magazine list from a remote service and can enrich each magazine with its
 * article, rendered into an HTML template from the app assets. fetchMagazinesWithArticles first
 * fetches the list, then requests each magazine's article details in turn, attaches the result to
 * the magazine and regroups everything into a new Magazines. The template is read once, on first
 * use, and reused for every magazine. Every request asks for high-resolution images.
 */
package norlator.mobile.wub.de.apothekeelixier.data.magazines.repository

import android.content.Context
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.Article
import norlator.mobile.wub.de.apothekeelixier.modules.articles.endpoints.ArticleService
import norlator.mobile.wub.de.apothekeelixier.modules.magazines.domain.Magazine
import norlator.mobile.wub.de.apothekeelixier.modules.magazines.domain.Magazines
import norlator.mobile.wub.de.apothekeelixier.modules.magazines.endpoints.MagazinesService
import io.reactivex.Observable
import io.reactivex.Single
import java.io.InputStream
import javax.inject.Inject

class MagazineRepository @Inject constructor(
        private val magazinesService: MagazinesService,
        private val articleService: ArticleService,
        private val context: Context
) {

    private companion object {
        val RESOLUTION = Article.ArticleImageResolution.HIGH
    }

    /**
     * Read from assets on first access only and cached for the repository's lifetime; use closes
     * the reader even if reading fails.
     */
    private val template: String by lazy {
        openTemplate().bufferedReader().use { it.readText() }
    }

    private fun openTemplate(): InputStream {
        return context.assets.open("MagazinContentTemplate.html")
    }

    /**
     * Mutates the given magazine by setting its article content and, when possible, its rendered
     * HTML, then emits that same instance.
     */
    private fun fetchArticleContent(magazine: Magazine): Single<Magazine> {
        return articleService.getArticleDetails("YOUR_API_KEY", magazine.articleId.toString(), RESOLUTION.toString()).map {
            insertArticleContent(it, magazine)
            magazine.setContent(it)
            magazine
        }
    }

    // fills the HTML template with the first chapter of the article
    private fun insertArticleContent(it: Article?, magazine: Magazine) {
        // A null article or null or empty chapters leaves the magazine's content string untouched;
        // later chapters are never used.
        if (it?.chapters != null && it.chapters.isNotEmpty()) {
            magazine.setContentStr(template.replace("%placeholder%", it.chapters[0].content))
        }
    }

    /**
     * Returns the magazines without fetching any article content.
     */
    fun fetchMagazines(customerCode: String): Single<Magazines> {
        return magazinesService.getMagazines("YOUR_API_KEY", customerCode, RESOLUTION.toString())
    }

    fun fetchMagazinesWithArticles(customerNumber: String): Single<Magazines> {
        return magazinesService
                .getMagazines("YOUR_API_KEY", customerNumber, RESOLUTION.toString())
                .flatMap {
                    return@flatMap Observable.fromIterable(it.magazines)
                            .concatMap {
                                fetchArticleContent(it).toObservable()
                            }
                            .toList()
                }.map { magazinesList ->
                    val result = Magazines()
                    result.setMagazine(magazinesList)
                    result
                }
    }
}
