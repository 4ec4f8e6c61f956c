/*
 * Builds ChangePharmacyViewModel instances from seven search-related dependencies. The factory
 * holds one Provider per dependency. get delegates to the static newInstance, which resolves every
 * provider and passes the results to the view-model constructor. Each get therefore yields a new
 * view model built from whatever the providers return at that moment.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search.BoundsCameraUpdate;
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search.GermanyBounds;
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search.NearbyPharmacies;
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search.PharmaciesBounds;
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search.SearchInputSingle;
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search.SignificantMoveCheck;
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search.VisibleRegionSearch;

import javax.inject.Provider;

public final class ChangePharmacyViewModelFactory implements Factory<ChangePharmacyViewModel> {
  /**
   * Each field holds a provider for the type in its generic argument; the seven are passed to the
   * view model in declaration order.
   */
  private final Provider<SearchInputSingle> searchProvider;

  private final Provider<NearbyPharmacies> loaderProvider;

  private final Provider<PharmaciesBounds> stateProvider;

  private final Provider<GermanyBounds> mapperProvider;

  private final Provider<VisibleRegionSearch> navigatorProvider;

  private final Provider<SignificantMoveCheck> resultsProvider;

  private final Provider<BoundsCameraUpdate> resourceProvider;

  public ChangePharmacyViewModelFactory(Provider<SearchInputSingle> searchProvider,
      Provider<NearbyPharmacies> loaderProvider, Provider<PharmaciesBounds> stateProvider,
      Provider<GermanyBounds> mapperProvider, Provider<VisibleRegionSearch> navigatorProvider,
      Provider<SignificantMoveCheck> resultsProvider,
      Provider<BoundsCameraUpdate> resourceProvider) {
    this.searchProvider = searchProvider;
    this.loaderProvider = loaderProvider;
    this.stateProvider = stateProvider;
    this.mapperProvider = mapperProvider;
    this.navigatorProvider = navigatorProvider;
    this.resultsProvider = resultsProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public ChangePharmacyViewModel get() {
    // No caching: every call constructs a fresh ChangePharmacyViewModel through newInstance.
    return newInstance(searchProvider, loaderProvider, stateProvider, mapperProvider, navigatorProvider, resultsProvider, resourceProvider);
  }

  /**
   * Returns a new factory on each call; the providers are only stored, not resolved, so no
   * dependency is created until get runs.
   */
  public static ChangePharmacyViewModelFactory create(
      Provider<SearchInputSingle> searchProvider, Provider<NearbyPharmacies> loaderProvider,
      Provider<PharmaciesBounds> stateProvider, Provider<GermanyBounds> mapperProvider,
      Provider<VisibleRegionSearch> navigatorProvider,
      Provider<SignificantMoveCheck> resultsProvider,
      Provider<BoundsCameraUpdate> resourceProvider) {
    return new ChangePharmacyViewModelFactory(searchProvider, loaderProvider, stateProvider, mapperProvider, navigatorProvider, resultsProvider, resourceProvider);
  }

  /**
   * Java evaluates the arguments left to right, so the seven get calls run in the order
   * SearchInputSingle, NearbyPharmacies, PharmaciesBounds, GermanyBounds, VisibleRegionSearch,
   * SignificantMoveCheck, BoundsCameraUpdate. An exception from any of them means no view model is
   * created.
   */
  public static ChangePharmacyViewModel newInstance(Provider<SearchInputSingle> searchProvider,
      Provider<NearbyPharmacies> loaderProvider, Provider<PharmaciesBounds> stateProvider,
      Provider<GermanyBounds> mapperProvider, Provider<VisibleRegionSearch> navigatorProvider,
      Provider<SignificantMoveCheck> resultsProvider,
      Provider<BoundsCameraUpdate> resourceProvider) {
    return new ChangePharmacyViewModel(searchProvider.get(), loaderProvider.get(), stateProvider.get(), mapperProvider.get(), navigatorProvider.get(), resultsProvider.get(), resourceProvider.get());
  }
}
