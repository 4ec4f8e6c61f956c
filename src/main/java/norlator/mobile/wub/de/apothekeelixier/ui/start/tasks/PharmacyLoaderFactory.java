/*
 * Dagger factory that wraps a PharmacyManager in a new PharmacyDetailsLoader on every get().
 * StartScreenPresenterFactory passes such a loader as the first argument of MigrationStateHolder.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start.tasks;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;

import javax.inject.Provider;

public final class PharmacyLoaderFactory implements Factory<PharmacyDetailsLoader> {
  private final Provider<PharmacyManager> pharmacyManagerProvider;

  public PharmacyLoaderFactory(Provider<PharmacyManager> pharmacyManagerProvider) {
    this.pharmacyManagerProvider = pharmacyManagerProvider;
  }

  @Override
  public PharmacyDetailsLoader get() {
    return newInstance(pharmacyManagerProvider);
  }

  public static PharmacyLoaderFactory create(Provider<PharmacyManager> pharmacyManagerProvider) {
    return new PharmacyLoaderFactory(pharmacyManagerProvider);
  }

  public static PharmacyDetailsLoader newInstance(Provider<PharmacyManager> pharmacyManagerProvider) {
    // PharmacyUseCaseFactory builds from the same PharmacyManager type, so a loader and a setup
    // check reach one shared manager only if that provider is scoped.
    return new PharmacyDetailsLoader(pharmacyManagerProvider.get());
  }
}
