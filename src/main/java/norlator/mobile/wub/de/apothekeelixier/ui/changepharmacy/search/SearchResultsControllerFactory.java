/*
 * Builds SignificantMoveCheck objects from a DistanceMeters and a VisibleRegionRadius, the two
 * argument-free types that ChangePharmacyRouterFactory and SearchStateFactory construct. Each get
 * resolves both providers and returns a new instance.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchResultsControllerFactory implements Factory<SignificantMoveCheck> {
  private final Provider<DistanceMeters> routerProvider;

  private final Provider<VisibleRegionRadius> searchStateProvider;

  public SearchResultsControllerFactory(Provider<DistanceMeters> routerProvider,
      Provider<VisibleRegionRadius> searchStateProvider) {
    this.routerProvider = routerProvider;
    this.searchStateProvider = searchStateProvider;
  }

  @Override
  public SignificantMoveCheck get() {
    return newInstance(routerProvider, searchStateProvider);
  }

  public static SearchResultsControllerFactory create(Provider<DistanceMeters> routerProvider,
      Provider<VisibleRegionRadius> searchStateProvider) {
    return new SearchResultsControllerFactory(routerProvider, searchStateProvider);
  }

  /**
   * DistanceMeters is resolved first and VisibleRegionRadius second; the fields holding their
   * providers are named routerProvider and searchStateProvider.
   */
  public static SignificantMoveCheck newInstance(Provider<DistanceMeters> routerProvider,
      Provider<VisibleRegionRadius> searchStateProvider) {
    return new SignificantMoveCheck(routerProvider.get(), searchStateProvider.get());
  }
}
