/*
 * Wraps the PharmacyManager from its provider in a new LoadPharmacy on each get. HomeScreenFactory
 * and CompositeDataFactory each take a Provider<LoadPharmacy>; if this factory backs both, they
 * receive distinct LoadPharmacy objects.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.homescreen.usecases;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;

import javax.inject.Provider;

public final class PharmacyRepositoryFactory implements Factory<LoadPharmacy> {
  private final Provider<PharmacyManager> pharmacyManagerProvider;

  public PharmacyRepositoryFactory(Provider<PharmacyManager> pharmacyManagerProvider) {
    this.pharmacyManagerProvider = pharmacyManagerProvider;
  }

  public static PharmacyRepositoryFactory create(Provider<PharmacyManager> pharmacyManagerProvider) {
    return new PharmacyRepositoryFactory(pharmacyManagerProvider);
  }

  public static LoadPharmacy newInstance(Provider<PharmacyManager> pharmacyManagerProvider) {
    return new LoadPharmacy(pharmacyManagerProvider.get());
  }

  @Override
  public LoadPharmacy get() {
    return newInstance(pharmacyManagerProvider);
  }
}
