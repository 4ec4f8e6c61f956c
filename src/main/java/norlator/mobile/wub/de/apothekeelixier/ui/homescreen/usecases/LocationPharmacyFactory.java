/*
 * Produces LoadNearestOpenEmergencyPharmacy use cases from a LocationManager and a
 * PharmacyManager. The constructor and create store the two providers. Get forwards them to
 * newInstance, which fetches the location manager, then the pharmacy manager, and passes both to a
 * new use case, so every get yields a separate object.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.homescreen.usecases;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.locationManager.LocationManager;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;

import javax.inject.Provider;

public final class LocationPharmacyFactory implements Factory<LoadNearestOpenEmergencyPharmacy> {
  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<PharmacyManager> pharmacyManagerProvider;

  public LocationPharmacyFactory(Provider<LocationManager> locationManagerProvider,
      Provider<PharmacyManager> pharmacyManagerProvider) {
    this.locationManagerProvider = locationManagerProvider;
    this.pharmacyManagerProvider = pharmacyManagerProvider;
  }

  public static LocationPharmacyFactory create(Provider<LocationManager> locationManagerProvider,
      Provider<PharmacyManager> pharmacyManagerProvider) {
    return new LocationPharmacyFactory(locationManagerProvider, pharmacyManagerProvider);
  }

  public static LoadNearestOpenEmergencyPharmacy newInstance(
      Provider<LocationManager> locationManagerProvider,
      Provider<PharmacyManager> pharmacyManagerProvider) {
    // This is the type that CompositeDataFactory's locationProvider yields when this factory is
    // used as that provider.
    return new LoadNearestOpenEmergencyPharmacy(locationManagerProvider.get(), pharmacyManagerProvider.get());
  }

  @Override
  public LoadNearestOpenEmergencyPharmacy get() {
    return newInstance(locationManagerProvider, pharmacyManagerProvider);
  }
}
