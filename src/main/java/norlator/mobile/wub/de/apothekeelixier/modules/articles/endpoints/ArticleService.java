/*
 * Declares the Retrofit calls for article search and article details. Each call returns an RxJava
 * `Single` that emits one parsed response or an error. Paths start with "/", so they resolve
 * against the host of the base URL, and the parameters are sent as query strings.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.articles.endpoints;

import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.Article;
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleSearchResults;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ArticleService {

    /**
     * The response body is parsed into `ArticleSearchResults`, and `langCode` takes a two-letter
     * code.
     */
    @GET("/dataApi/articleSearch")
    Single<ArticleSearchResults> getArticleList(@Query("type") String type,
                                           @Query("customerNumber") String customerNumber,
                                           @Query("apiKey") String apiKey,
                                           @Query("langCode") String langCode);

    /**
     * Returns a single fully parsed `Article`, and `resolution` is passed through as a plain
     * string.
     */
    @GET("/dataApi/articleDetails")
    Single<Article> getArticleDetails(@Query("apiKey") String apiKey,
                                 @Query("articleId") String articleId,
                                 @Query("resolution") String articleResolution);
}
