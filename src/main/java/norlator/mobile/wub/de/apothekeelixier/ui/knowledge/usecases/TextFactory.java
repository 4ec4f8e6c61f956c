package norlator.mobile.wub.de.apothekeelixier.ui.knowledge.usecases;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.articles.business.ArticlesManager;

import javax.inject.Provider;

/**
 * Dagger factory for ArticleDetailsSingle. Nothing is cached, so every get() builds a new use case
 * around whatever ArticlesManager the provider returns at that moment.
 */
public final class TextFactory implements Factory<ArticleDetailsSingle> {
  private final Provider<ArticlesManager> articlesManagerProvider;

  public TextFactory(Provider<ArticlesManager> articlesManagerProvider) {
    this.articlesManagerProvider = articlesManagerProvider;
  }

  public static TextFactory create(Provider<ArticlesManager> articlesManagerProvider) {
    return new TextFactory(articlesManagerProvider);
  }

  /**
   * The provider is queried on each call, so whether callers share one ArticlesManager depends
   * only on how that provider is scoped.
   */
  public static ArticleDetailsSingle newInstance(Provider<ArticlesManager> articlesManagerProvider) {
    return new ArticleDetailsSingle(articlesManagerProvider.get());
  }

  @Override
  public ArticleDetailsSingle get() {
    return newInstance(articlesManagerProvider);
  }
}
