package norlator.mobile.wub.de.apothekeelixier.modules.articles.business;

import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.Article;
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleLanguageCodes;
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleSearchResults;
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTypes;

import io.reactivex.h;

/**
 * Contract for article search and per-key details. The implementation built by
 * ArticlesManagerFactory wraps ArticleService.
 */
public interface ArticlesManager {

    h<ArticleSearchResults> searchForArticles(String query, ArticleTypes articleTypes, ArticleLanguageCodes languageCodes);

    h<Article> getArticleDetails(String key, Article.ArticleImageResolution imageResolution);

}
