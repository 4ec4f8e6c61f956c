/*
 * Assembles a LoadEmergencyPharmacy from three other home-screen use cases. A LoadPharmacy, a
 * LoadNearestOpenEmergencyPharmacy and a HasLocationPermission come from navigationProvider,
 * locationProvider and contextProvider. Each get asks all three once, in that order, and passes
 * the results by position to a new LoadEmergencyPharmacy.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.homescreen.usecases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompositeDataFactory implements Factory<LoadEmergencyPharmacy> {
  private final Provider<LoadPharmacy> navigationProvider;

  private final Provider<LoadNearestOpenEmergencyPharmacy> locationProvider;

  private final Provider<HasLocationPermission> contextProvider;

  public CompositeDataFactory(Provider<LoadPharmacy> navigationProvider,
      Provider<LoadNearestOpenEmergencyPharmacy> locationProvider,
      Provider<HasLocationPermission> contextProvider) {
    this.navigationProvider = navigationProvider;
    this.locationProvider = locationProvider;
    this.contextProvider = contextProvider;
  }

  public static CompositeDataFactory create(Provider<LoadPharmacy> navigationProvider,
      Provider<LoadNearestOpenEmergencyPharmacy> locationProvider,
      Provider<HasLocationPermission> contextProvider) {
    return new CompositeDataFactory(navigationProvider, locationProvider, contextProvider);
  }

  public static LoadEmergencyPharmacy newInstance(Provider<LoadPharmacy> navigationProvider,
      Provider<LoadNearestOpenEmergencyPharmacy> locationProvider,
      Provider<HasLocationPermission> contextProvider) {
    // PharmacyRepositoryFactory, LocationPharmacyFactory and ContextFactory can back these
    // providers. Each of them builds a new object per get, so when wired that way every
    // emergency-pharmacy use case gets its own helpers.
    return new LoadEmergencyPharmacy(navigationProvider.get(), locationProvider.get(), contextProvider.get());
  }

  @Override
  public LoadEmergencyPharmacy get() {
    return newInstance(navigationProvider, locationProvider, contextProvider);
  }
}
