/*
 * Produces VisibleRegionSearch objects backed by a PharmaciesForLocationUseCase, which
 * PharmacyRepositoryFactory in this package builds; get creates a new VisibleRegionSearch per
 * call.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PharmacyNavigatorFactory implements Factory<VisibleRegionSearch> {
  private final Provider<PharmaciesForLocationUseCase> repositoryProvider;

  public PharmacyNavigatorFactory(Provider<PharmaciesForLocationUseCase> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VisibleRegionSearch get() {
    return newInstance(repositoryProvider);
  }

  public static PharmacyNavigatorFactory create(
      Provider<PharmaciesForLocationUseCase> repositoryProvider) {
    return new PharmacyNavigatorFactory(repositoryProvider);
  }

  /**
   * Resolves the use case from the provider in the field named repositoryProvider and passes it as
   * the only constructor argument.
   */
  public static VisibleRegionSearch newInstance(
      Provider<PharmaciesForLocationUseCase> repositoryProvider) {
    return new VisibleRegionSearch(repositoryProvider.get());
  }
}
