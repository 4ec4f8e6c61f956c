/*
 * Builds ArticlesManagerImpl from an ArticleService provider. get() and the static provideInstance
 * share one construction path, and create() offers the instance form.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.articles.business;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.articles.endpoints.ArticleService;

import javax.inject.Provider;

public final class ArticlesManagerFactory implements Factory<ArticlesManagerImpl> {
  private final Provider<ArticleService> articleServiceProvider;

  public ArticlesManagerFactory(Provider<ArticleService> articleServiceProvider) {
    this.articleServiceProvider = articleServiceProvider;
  }

  @Override
  public ArticlesManagerImpl get() {
    return provideInstance(articleServiceProvider);
  }

  public static ArticlesManagerFactory create(
      Provider<ArticleService> articleServiceProvider) {
    return new ArticlesManagerFactory(articleServiceProvider);
  }

  public static ArticlesManagerImpl provideInstance(
      Provider<ArticleService> articleServiceProvider) {
    // The service provider is resolved on each call, so every manager built here receives whatever
    // instance that provider returns at that moment.
    return new ArticlesManagerImpl(articleServiceProvider.get());
  }
}
