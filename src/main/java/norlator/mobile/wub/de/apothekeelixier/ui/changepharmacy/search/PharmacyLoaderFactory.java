/*
 * Assembles NearbyPharmacies from a PharmaciesByGpsSingle and a UserCurrentLocation, the types
 * built by PharmacyServiceFactory and LocationTrackerFactory in this package. Each get resolves
 * both providers and returns a new instance.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PharmacyLoaderFactory implements Factory<NearbyPharmacies> {
  private final Provider<PharmaciesByGpsSingle> serviceProvider;

  private final Provider<UserCurrentLocation> locationTrackerProvider;

  public PharmacyLoaderFactory(Provider<PharmaciesByGpsSingle> serviceProvider,
      Provider<UserCurrentLocation> locationTrackerProvider) {
    this.serviceProvider = serviceProvider;
    this.locationTrackerProvider = locationTrackerProvider;
  }

  @Override
  public NearbyPharmacies get() {
    return newInstance(serviceProvider, locationTrackerProvider);
  }

  public static PharmacyLoaderFactory create(Provider<PharmaciesByGpsSingle> serviceProvider,
      Provider<UserCurrentLocation> locationTrackerProvider) {
    return new PharmacyLoaderFactory(serviceProvider, locationTrackerProvider);
  }

  /**
   * The service provider is resolved before the location provider; if either get throws, no
   * NearbyPharmacies is created.
   */
  public static NearbyPharmacies newInstance(Provider<PharmaciesByGpsSingle> serviceProvider,
      Provider<UserCurrentLocation> locationTrackerProvider) {
    return new NearbyPharmacies(serviceProvider.get(), locationTrackerProvider.get());
  }
}
