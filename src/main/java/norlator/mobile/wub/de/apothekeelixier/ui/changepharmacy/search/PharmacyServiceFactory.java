/*
 * Creates PharmaciesByGpsSingle objects around a PharmacySearcher, the same searcher type used by
 * the SearchInputSingle and PharmaciesForLocationUseCase factories in this package; get returns a
 * new instance per call.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacySearcher;

import javax.inject.Provider;

public final class PharmacyServiceFactory implements Factory<PharmaciesByGpsSingle> {
  private final Provider<PharmacySearcher> repositoryProvider;

  public PharmacyServiceFactory(Provider<PharmacySearcher> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PharmaciesByGpsSingle get() {
    return newInstance(repositoryProvider);
  }

  public static PharmacyServiceFactory create(Provider<PharmacySearcher> repositoryProvider) {
    return new PharmacyServiceFactory(repositoryProvider);
  }

  /**
   * Resolves the searcher at call time and hands it to the single constructor argument.
   */
  public static PharmaciesByGpsSingle newInstance(
      Provider<PharmacySearcher> repositoryProvider) {
    return new PharmaciesByGpsSingle(repositoryProvider.get());
  }
}
