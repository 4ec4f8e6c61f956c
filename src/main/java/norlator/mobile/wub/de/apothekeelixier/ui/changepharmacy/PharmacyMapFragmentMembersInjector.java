/*
 * Injects a ChangePharmacyMapFragment with its view-model factory, location manager, navigation
 * and marker factory. One Provider per field is stored at construction. injectMembers fetches from
 * all four in that order and routes each value through a static setter.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.locationManager.LocationManager;

import javax.inject.Provider;

/**
 * Injects ChangePharmacyMapFragment. Its four fields are assigned directly by the static setters
 * below, so they must stay assignable from this package.
 */
public final class PharmacyMapFragmentMembersInjector implements MembersInjector<ChangePharmacyMapFragment> {
  @Override
  public void injectMembers(ChangePharmacyMapFragment instance) {
    // Values are resolved at injection, not construction, so the injector can be created before
    // the location manager or marker factory exist.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectNavigation(instance, navigationProvider.get());
    injectMarkerGenerator(instance, markerGeneratorProvider.get());
  }

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<ChangePharmacyScreenNavigation> navigationProvider;

  private final Provider<ChangePharmacyMarkerFactory> markerGeneratorProvider;

  /**
   * Only keeps the providers; none is resolved here, so building the injector does not create any
   * of the dependencies.
   */
  public PharmacyMapFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<ChangePharmacyScreenNavigation> navigationProvider,
      Provider<ChangePharmacyMarkerFactory> markerGeneratorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.navigationProvider = navigationProvider;
    this.markerGeneratorProvider = markerGeneratorProvider;
  }

  public static void injectViewModelFactory(ChangePharmacyMapFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectLocationManager(ChangePharmacyMapFragment instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  /**
   * The navigation lands in the field named navigation, while ChangePharmacyFragment receives the
   * same type through a field named changePharmacyScreenNavigation.
   */
  public static void injectNavigation(ChangePharmacyMapFragment instance,
      ChangePharmacyScreenNavigation navigation) {
    instance.navigation = navigation;
  }

  /**
   * The ChangePharmacyMarkerFactory is stored in the field named markerGenerator; the argument is
   * assigned as given, null included.
   */
  public static void injectMarkerGenerator(ChangePharmacyMapFragment instance,
      ChangePharmacyMarkerFactory markerGenerator) {
    instance.markerGenerator = markerGenerator;
  }
}
