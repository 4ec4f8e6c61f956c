/*
 * Fills the two dependency fields of an ArticleDetailsActivity, its ArticlesManager and its
 * ArticleDetailsSingle, from Providers stored at construction. create is a static shortcut to the
 * constructor. injectMembers takes one value from each Provider and hands it to the matching
 * static setter, which only assigns the field. The setters can also be called alone to set a
 * single field without any Provider.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.knowledge;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.articles.business.ArticlesManager;
import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.usecases.ArticleDetailsSingle;
import javax.inject.Provider;

public final class ArticleDetailsMembersInjector implements MembersInjector<ArticleDetailsActivity> {
  public static void injectArticlesManager(ArticleDetailsActivity instance,
      ArticlesManager articlesManager) {
    instance.articlesManager = articlesManager;
  }

  public static void injectLoadArticleDetailsUseCase(ArticleDetailsActivity instance,
      ArticleDetailsSingle loadArticleDetailsUseCase) {
    instance.loadArticleDetailsUseCase = loadArticleDetailsUseCase;
  }

  private final Provider<ArticlesManager> articlesManagerProvider;
  private final Provider<ArticleDetailsSingle> loadArticleDetailsUseCaseProvider;

  public ArticleDetailsMembersInjector(Provider<ArticlesManager> articlesManagerProvider, Provider<ArticleDetailsSingle> loadArticleDetailsUseCaseProvider) {
    this.articlesManagerProvider = articlesManagerProvider;
    this.loadArticleDetailsUseCaseProvider = loadArticleDetailsUseCaseProvider;
  }

  public static MembersInjector<ArticleDetailsActivity> create(Provider<ArticlesManager> articlesManagerProvider, Provider<ArticleDetailsSingle> loadArticleDetailsUseCaseProvider) {
    return new ArticleDetailsMembersInjector(articlesManagerProvider, loadArticleDetailsUseCaseProvider);
  }

  @Override
  public void injectMembers(ArticleDetailsActivity instance) {
    // Each call asks the Providers afresh, so a second activity may get the same manager or a new
    // one, as the bindings decide.
    injectArticlesManager(instance, articlesManagerProvider.get());
    injectLoadArticleDetailsUseCase(instance, loadArticleDetailsUseCaseProvider.get());
  }
}
