/*
 * Produces PharmaciesForLocationUseCase objects around a PharmacySearcher; get resolves the
 * searcher provider and returns a new use case every call, while create returns a new factory.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacySearcher;

import javax.inject.Provider;

public final class PharmacyRepositoryFactory implements Factory<PharmaciesForLocationUseCase> {
  private final Provider<PharmacySearcher> repositoryProvider;

  public PharmacyRepositoryFactory(Provider<PharmacySearcher> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PharmaciesForLocationUseCase get() {
    return newInstance(repositoryProvider);
  }

  public static PharmacyRepositoryFactory create(Provider<PharmacySearcher> repositoryProvider) {
    return new PharmacyRepositoryFactory(repositoryProvider);
  }

  /**
   * The searcher is whatever the provider returns at call time; it is passed on unchanged as the
   * sole constructor argument.
   */
  public static PharmaciesForLocationUseCase newInstance(
      Provider<PharmacySearcher> repositoryProvider) {
    return new PharmaciesForLocationUseCase(repositoryProvider.get());
  }
}
