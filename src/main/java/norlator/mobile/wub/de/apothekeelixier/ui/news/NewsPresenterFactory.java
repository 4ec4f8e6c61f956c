/*
 * Creates a NewsTeaserStream from a PharmacyDetailsLoader and an ArticleSearchSingle. get() passes
 * the two stored providers to newInstance. newInstance resolves both and constructs a new stream
 * on every call.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.news;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.usecases.ArticleSearchSingle;
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.PharmacyDetailsLoader;

import javax.inject.Provider;

public final class NewsPresenterFactory implements Factory<NewsTeaserStream> {
  /**
   * The field names presenterProvider and newsProvider supply a PharmacyDetailsLoader and an
   * ArticleSearchSingle respectively.
   */
  private final Provider<PharmacyDetailsLoader> presenterProvider;

  private final Provider<ArticleSearchSingle> newsProvider;

  public NewsPresenterFactory(
      Provider<PharmacyDetailsLoader> presenterProvider,
      Provider<ArticleSearchSingle> newsProvider) {
    this.presenterProvider = presenterProvider;
    this.newsProvider = newsProvider;
  }

  public static NewsPresenterFactory create(
      Provider<PharmacyDetailsLoader> presenterProvider,
      Provider<ArticleSearchSingle> newsProvider) {
    return new NewsPresenterFactory(presenterProvider, newsProvider);
  }

  public static NewsTeaserStream newInstance(
      Provider<PharmacyDetailsLoader> presenterProvider,
      Provider<ArticleSearchSingle> newsProvider) {
    // Loader first, then search, in the order the NewsTeaserStream constructor expects; no value
    // is checked for null here.
    return new NewsTeaserStream(presenterProvider.get(), newsProvider.get());
  }

  @Override
  public NewsTeaserStream get() {
    return newInstance(presenterProvider, newsProvider);
  }
}
