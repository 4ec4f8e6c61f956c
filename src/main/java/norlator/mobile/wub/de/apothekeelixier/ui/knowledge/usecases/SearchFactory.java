/*
 * Builds ArticleSearchSingle use cases for Dagger from a PharmacyDetailsLoader and an
 * ArticlesManager, both held as providers. get() hands the two providers to the static
 * newInstance, which resolves them once per call and passes the results to the constructor, so
 * each call yields a separate use case.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.knowledge.usecases;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.articles.business.ArticlesManager;
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.PharmacyDetailsLoader;

import javax.inject.Provider;

public final class SearchFactory implements Factory<ArticleSearchSingle> {
  private final Provider<PharmacyDetailsLoader> startHelperProvider;

  private final Provider<ArticlesManager> articlesManagerProvider;

  public SearchFactory(Provider<PharmacyDetailsLoader> startHelperProvider,
      Provider<ArticlesManager> articlesManagerProvider) {
    this.startHelperProvider = startHelperProvider;
    this.articlesManagerProvider = articlesManagerProvider;
  }

  public static SearchFactory create(Provider<PharmacyDetailsLoader> startHelperProvider,
      Provider<ArticlesManager> articlesManagerProvider) {
    return new SearchFactory(startHelperProvider, articlesManagerProvider);
  }

  public static ArticleSearchSingle newInstance(Provider<PharmacyDetailsLoader> startHelperProvider,
      Provider<ArticlesManager> articlesManagerProvider) {
    // The loader is read before the articles manager; if either provider throws, no use case is
    // created.
    return new ArticleSearchSingle(startHelperProvider.get(), articlesManagerProvider.get());
  }

  @Override
  public ArticleSearchSingle get() {
    return newInstance(startHelperProvider, articlesManagerProvider);
  }
}
