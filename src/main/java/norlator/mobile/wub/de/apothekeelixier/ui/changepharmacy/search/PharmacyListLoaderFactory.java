/*
 * Creates DefaultLocationUseCase objects that wrap a PharmacyManager; create returns a new factory
 * and get builds a new use case per call.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;

import javax.inject.Provider;

public final class PharmacyListLoaderFactory implements Factory<DefaultLocationUseCase> {
  private final Provider<PharmacyManager> pharmacyManagerProvider;

  public PharmacyListLoaderFactory(Provider<PharmacyManager> pharmacyManagerProvider) {
    this.pharmacyManagerProvider = pharmacyManagerProvider;
  }

  @Override
  public DefaultLocationUseCase get() {
    return newInstance(pharmacyManagerProvider);
  }

  public static PharmacyListLoaderFactory create(Provider<PharmacyManager> pharmacyManagerProvider) {
    return new PharmacyListLoaderFactory(pharmacyManagerProvider);
  }

  /**
   * The PharmacyManager is taken from the provider at the moment of each call, so the use case
   * receives whatever instance the provider yields then.
   */
  public static DefaultLocationUseCase newInstance(
      Provider<PharmacyManager> pharmacyManagerProvider) {
    return new DefaultLocationUseCase(pharmacyManagerProvider.get());
  }
}
