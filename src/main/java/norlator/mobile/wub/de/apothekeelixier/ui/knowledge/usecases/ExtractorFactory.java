/*
 * Builds ArticleTeaserListSingle use cases for Dagger by pulling an ArticleSearchSingle from
 * extractorSourceProvider and handing it to the constructor. get() delegates to the static
 * newInstance, so each call makes a new use case and queries the provider once.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.knowledge.usecases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExtractorFactory implements Factory<ArticleTeaserListSingle> {
  private final Provider<ArticleSearchSingle> extractorSourceProvider;

  public ExtractorFactory(Provider<ArticleSearchSingle> extractorSourceProvider) {
    this.extractorSourceProvider = extractorSourceProvider;
  }

  public static ExtractorFactory create(Provider<ArticleSearchSingle> extractorSourceProvider) {
    return new ExtractorFactory(extractorSourceProvider);
  }

  public static ArticleTeaserListSingle newInstance(
      Provider<ArticleSearchSingle> extractorSourceProvider) {
    return new ArticleTeaserListSingle(extractorSourceProvider.get());
  }

  @Override
  public ArticleTeaserListSingle get() {
    return newInstance(extractorSourceProvider);
  }
}
