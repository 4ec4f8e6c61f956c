/*
 * Produces an EmergencyPharmacySingle wrapped around a PharmacyManager. get hands the stored
 * provider to the static newInstance, which fetches the manager and passes it to the constructor,
 * so each get returns a new single. create is a static shorthand for the public constructor.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.emergency.singles;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;

import javax.inject.Provider;

/**
 * Generates a {@link EmergencyPharmacySingle} instance
 */
public final class PharmacyDataSourceFactory implements Factory<EmergencyPharmacySingle> {
  private final Provider<PharmacyManager> pharmacyManagerProvider;

  public PharmacyDataSourceFactory(Provider<PharmacyManager> pharmacyManagerProvider) {
    this.pharmacyManagerProvider = pharmacyManagerProvider;
  }

  @Override
  public EmergencyPharmacySingle get() {
    return newInstance(pharmacyManagerProvider);
  }

  public static PharmacyDataSourceFactory create(Provider<PharmacyManager> pharmacyManagerProvider) {
    return new PharmacyDataSourceFactory(pharmacyManagerProvider);
  }

  public static EmergencyPharmacySingle newInstance(Provider<PharmacyManager> pharmacyManagerProvider) {
    return new EmergencyPharmacySingle(pharmacyManagerProvider.get());
  }
}
