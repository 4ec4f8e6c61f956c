/*
 * Builds NewsViewModel instances from four dependencies: article details, a teaser stream, a
 * TrackingController and a DisplayableTeaserFilter. get() forwards the four stored providers to
 * newInstance. newInstance resolves each one and calls the constructor, so every get() returns a
 * new view model.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.news;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController;
import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.DisplayableTeaserFilter;
import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.usecases.ArticleDetailsSingle;

import javax.inject.Provider;

public final class NewsViewModelFactory implements Factory<NewsViewModel> {
  private final Provider<ArticleDetailsSingle> articleDetailsProvider;

  /**
   * Expects a Provider of NewsTeaserStream. NewsPresenterFactory builds that type and, being a
   * Factory and so a Provider, can be passed here. The stream is then made anew for each view
   * model unless the binding shares it.
   */
  private final Provider<NewsTeaserStream> newsTeaserStreamProvider;

  private final Provider<TrackingController> trackingControllerProvider;

  private final Provider<DisplayableTeaserFilter> teaserFilterProvider;

  public NewsViewModelFactory(Provider<ArticleDetailsSingle> articleDetailsProvider,
      Provider<NewsTeaserStream> newsTeaserStreamProvider,
      Provider<TrackingController> trackingControllerProvider,
      Provider<DisplayableTeaserFilter> teaserFilterProvider) {
    this.articleDetailsProvider = articleDetailsProvider;
    this.newsTeaserStreamProvider = newsTeaserStreamProvider;
    this.trackingControllerProvider = trackingControllerProvider;
    this.teaserFilterProvider = teaserFilterProvider;
  }

  public static NewsViewModelFactory create(Provider<ArticleDetailsSingle> articleDetailsProvider,
      Provider<NewsTeaserStream> newsTeaserStreamProvider,
      Provider<TrackingController> trackingControllerProvider,
      Provider<DisplayableTeaserFilter> teaserFilterProvider) {
    return new NewsViewModelFactory(articleDetailsProvider, newsTeaserStreamProvider, trackingControllerProvider, teaserFilterProvider);
  }

  public static NewsViewModel newInstance(Provider<ArticleDetailsSingle> articleDetailsProvider,
      Provider<NewsTeaserStream> newsTeaserStreamProvider,
      Provider<TrackingController> trackingControllerProvider,
      Provider<DisplayableTeaserFilter> teaserFilterProvider) {
    // Providers are read left to right at call time. If any throws, no NewsViewModel is built and
    // the later providers are not called.
    return new NewsViewModel(articleDetailsProvider.get(), newsTeaserStreamProvider.get(), trackingControllerProvider.get(), teaserFilterProvider.get());
  }

  @Override
  public NewsViewModel get() {
    // Same path as the static method, so callers holding only providers can build a view model
    // without a factory instance.
    return newInstance(articleDetailsProvider, newsTeaserStreamProvider, trackingControllerProvider, teaserFilterProvider);
  }
}
