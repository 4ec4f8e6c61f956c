/*
 * Produces a CurrentPharmacyLocationSingle, which needs both a LocationManager and a
 * PharmacyManager. The factory keeps one provider of each, and get forwards them to the static
 * newInstance. newInstance reads the location manager first, then the pharmacy manager, and passes
 * both to the constructor in that order. Every get builds a new single, and create is a static
 * alternative to the public constructor.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.emergency.singles;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.locationManager.LocationManager;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;

import javax.inject.Provider;

/**
 * Generates a {@link CurrentPharmacyLocationSingle} instance
 */
public final class PharmacyLocatorFactory implements Factory<CurrentPharmacyLocationSingle> {
  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<PharmacyManager> pharmacyManagerProvider;

  public PharmacyLocatorFactory(Provider<LocationManager> locationManagerProvider,
      Provider<PharmacyManager> pharmacyManagerProvider) {
    this.locationManagerProvider = locationManagerProvider;
    this.pharmacyManagerProvider = pharmacyManagerProvider;
  }

  @Override
  public CurrentPharmacyLocationSingle get() {
    return newInstance(locationManagerProvider, pharmacyManagerProvider);
  }

  public static PharmacyLocatorFactory create(Provider<LocationManager> locationManagerProvider,
      Provider<PharmacyManager> pharmacyManagerProvider) {
    return new PharmacyLocatorFactory(locationManagerProvider, pharmacyManagerProvider);
  }

  public static CurrentPharmacyLocationSingle newInstance(
      Provider<LocationManager> locationManagerProvider,
      Provider<PharmacyManager> pharmacyManagerProvider) {
    // If the location manager provider throws, the pharmacy manager provider is never read and no
    // single is built.
    return new CurrentPharmacyLocationSingle(locationManagerProvider.get(), pharmacyManagerProvider.get());
  }
}
