/*
 * Supplies LoadArticlesForPharmacy use cases, each built around the ArticlesManager that the
 * stored provider returns at the time get is called. The factory holds no use case itself, so
 * repeated get calls create separate objects.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.homescreen.usecases;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.articles.business.ArticlesManager;

import javax.inject.Provider;

/**
 * A Dagger Factory is itself a Provider, so this class can serve as the articles provider that
 * PharmacyDataFactory takes.
 */
public final class ArticlesFactory implements Factory<LoadArticlesForPharmacy> {
  private final Provider<ArticlesManager> articlesManagerProvider;

  public ArticlesFactory(Provider<ArticlesManager> articlesManagerProvider) {
    this.articlesManagerProvider = articlesManagerProvider;
  }

  public static ArticlesFactory create(Provider<ArticlesManager> articlesManagerProvider) {
    return new ArticlesFactory(articlesManagerProvider);
  }

  public static LoadArticlesForPharmacy newInstance(
      Provider<ArticlesManager> articlesManagerProvider) {
    return new LoadArticlesForPharmacy(articlesManagerProvider.get());
  }

  @Override
  public LoadArticlesForPharmacy get() {
    return newInstance(articlesManagerProvider);
  }
}
