/*
 * Builds a KnowledgeViewModel from a KnowledgeSectionsSingle, a LanguageSelectionEnabledSingle and
 * two BehaviorProcessors, one carrying ArticleLanguageCodes and one carrying TextHolder values.
 * The constructor only stores the four Providers. get defers to the static newInstance, which
 * calls each Provider's get and passes the results to the view model's constructor in the same
 * order. create is the static way to obtain this factory.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.knowledge;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleLanguageCodes;
import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.model.TextHolder;
import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.usecases.KnowledgeSectionsSingle;
import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.usecases.LanguageSelectionEnabledSingle;

import io.reactivex.processors.BehaviorProcessor;

import javax.inject.Provider;

public final class KnowledgePresenterFactory implements Factory<KnowledgeViewModel> {
  private final Provider<KnowledgeSectionsSingle> searchRepositoryProvider;

  private final Provider<LanguageSelectionEnabledSingle> searchUseCaseProvider;

  /**
   * A BehaviorProcessor hands each new subscriber the latest value it holds, so whether the view
   * model sees language choices made elsewhere depends on this Provider returning a shared
   * processor.
   */
  private final Provider<BehaviorProcessor<ArticleLanguageCodes>> languageCodesSubjectProvider;

  private final Provider<BehaviorProcessor<TextHolder>> searchTermSubjectProvider;

  public KnowledgePresenterFactory(Provider<KnowledgeSectionsSingle> searchRepositoryProvider,
      Provider<LanguageSelectionEnabledSingle> searchUseCaseProvider,
      Provider<BehaviorProcessor<ArticleLanguageCodes>> languageCodesSubjectProvider,
      Provider<BehaviorProcessor<TextHolder>> searchTermSubjectProvider) {
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.searchUseCaseProvider = searchUseCaseProvider;
    this.languageCodesSubjectProvider = languageCodesSubjectProvider;
    this.searchTermSubjectProvider = searchTermSubjectProvider;
  }

  @Override
  public KnowledgeViewModel get() {
    return newInstance(searchRepositoryProvider, searchUseCaseProvider, languageCodesSubjectProvider, searchTermSubjectProvider);
  }

  public static KnowledgePresenterFactory create(
      Provider<KnowledgeSectionsSingle> searchRepositoryProvider,
      Provider<LanguageSelectionEnabledSingle> searchUseCaseProvider,
      Provider<BehaviorProcessor<ArticleLanguageCodes>> languageCodesSubjectProvider,
      Provider<BehaviorProcessor<TextHolder>> searchTermSubjectProvider) {
    return new KnowledgePresenterFactory(searchRepositoryProvider, searchUseCaseProvider, languageCodesSubjectProvider, searchTermSubjectProvider);
  }

  /**
   * Takes Providers rather than values and resolves them all at once. Every call therefore yields
   * a new KnowledgeViewModel, which may share its dependencies with earlier ones as the bindings
   * decide.
   */
  public static KnowledgeViewModel newInstance(
      Provider<KnowledgeSectionsSingle> searchRepositoryProvider,
      Provider<LanguageSelectionEnabledSingle> searchUseCaseProvider,
      Provider<BehaviorProcessor<ArticleLanguageCodes>> languageCodesSubjectProvider,
      Provider<BehaviorProcessor<TextHolder>> searchTermSubjectProvider) {
    return new KnowledgeViewModel(searchRepositoryProvider.get(), searchUseCaseProvider.get(), languageCodesSubjectProvider.get(), searchTermSubjectProvider.get());
  }
}
