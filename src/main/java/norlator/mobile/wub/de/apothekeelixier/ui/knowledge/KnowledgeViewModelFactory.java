/*
 * Builds a KnowledgeViewModel2 from six dependencies: two BehaviorProcessors, for
 * ArticleLanguageCodes and TextHolder values, an ArticleTeaserListSingle, an ArticleDetailsSingle,
 * a TrackingController and a DisplayableTeaserFilter. The constructor and create only store the
 * Providers. get passes them to the static newInstance, which resolves each one and calls the view
 * model constructor with the values in that fixed order.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.knowledge;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController;
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleLanguageCodes;
import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.model.TextHolder;
import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.usecases.ArticleDetailsSingle;
import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.usecases.ArticleTeaserListSingle;

import io.reactivex.processors.BehaviorProcessor;

import javax.inject.Provider;

public final class KnowledgeViewModelFactory implements Factory<KnowledgeViewModel2> {
  /**
   * Has the same type as KnowledgePresenterFactory's language Provider; if both are bound to one
   * processor, the two view models see the same latest language code.
   */
  private final Provider<BehaviorProcessor<ArticleLanguageCodes>> languageCodesSubjectProvider;

  private final Provider<BehaviorProcessor<TextHolder>> searchTermSubjectProvider;

  private final Provider<ArticleTeaserListSingle> loadArticlesUseCaseProvider;

  private final Provider<ArticleDetailsSingle> loadArticleDetailsUseCaseProvider;

  private final Provider<TrackingController> articlesRepositoryProvider;

  /**
   * If this Provider is backed by KnowledgeScreenFactory, which builds a fresh
   * DisplayableTeaserFilter on every get, each view model made here receives its own filter.
   */
  private final Provider<DisplayableTeaserFilter> presenterProvider;

  public KnowledgeViewModelFactory(Provider<BehaviorProcessor<ArticleLanguageCodes>> languageCodesSubjectProvider,
      Provider<BehaviorProcessor<TextHolder>> searchTermSubjectProvider,
      Provider<ArticleTeaserListSingle> loadArticlesUseCaseProvider,
      Provider<ArticleDetailsSingle> loadArticleDetailsUseCaseProvider,
      Provider<TrackingController> articlesRepositoryProvider,
      Provider<DisplayableTeaserFilter> presenterProvider) {
    this.languageCodesSubjectProvider = languageCodesSubjectProvider;
    this.searchTermSubjectProvider = searchTermSubjectProvider;
    this.loadArticlesUseCaseProvider = loadArticlesUseCaseProvider;
    this.loadArticleDetailsUseCaseProvider = loadArticleDetailsUseCaseProvider;
    this.articlesRepositoryProvider = articlesRepositoryProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public KnowledgeViewModel2 get() {
    // get keeps no state of its own, so two calls give two view models that share only what the
    // Providers return twice.
    return newInstance(languageCodesSubjectProvider, searchTermSubjectProvider, loadArticlesUseCaseProvider, loadArticleDetailsUseCaseProvider, articlesRepositoryProvider, presenterProvider);
  }

  public static KnowledgeViewModelFactory create(
      Provider<BehaviorProcessor<ArticleLanguageCodes>> languageCodesSubjectProvider,
      Provider<BehaviorProcessor<TextHolder>> searchTermSubjectProvider,
      Provider<ArticleTeaserListSingle> loadArticlesUseCaseProvider,
      Provider<ArticleDetailsSingle> loadArticleDetailsUseCaseProvider,
      Provider<TrackingController> articlesRepositoryProvider,
      Provider<DisplayableTeaserFilter> presenterProvider) {
    return new KnowledgeViewModelFactory(languageCodesSubjectProvider, searchTermSubjectProvider, loadArticlesUseCaseProvider, loadArticleDetailsUseCaseProvider, articlesRepositoryProvider, presenterProvider);
  }

  public static KnowledgeViewModel2 newInstance(
      Provider<BehaviorProcessor<ArticleLanguageCodes>> languageCodesSubjectProvider,
      Provider<BehaviorProcessor<TextHolder>> searchTermSubjectProvider,
      Provider<ArticleTeaserListSingle> loadArticlesUseCaseProvider,
      Provider<ArticleDetailsSingle> loadArticleDetailsUseCaseProvider,
      Provider<TrackingController> articlesRepositoryProvider,
      Provider<DisplayableTeaserFilter> presenterProvider) {
    // All six Providers are read left to right before the constructor runs. If one get throws, no
    // view model is made, though the values already fetched may have been created.
    return new KnowledgeViewModel2(languageCodesSubjectProvider.get(), searchTermSubjectProvider.get(), loadArticlesUseCaseProvider.get(), loadArticleDetailsUseCaseProvider.get(), articlesRepositoryProvider.get(), presenterProvider.get());
  }
}
