/*
 * Declares the article lookups as RxJava Singles, each emitting one result or an error: a search
 * filtered by query, article types and language codes, and a detail fetch by key at a chosen image
 * resolution.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.articles.business;

import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.Article;
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleLanguageCodes;
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleSearchResults;
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTypes;

import io.reactivex.Single;

public interface ArticlesManager {

    Single<ArticleSearchResults> searchForArticles(String query, ArticleTypes articleTypes, ArticleLanguageCodes languageCodes);

    Single<Article> getArticleDetails(String key, Article.ArticleImageResolution imageResolution);

}
