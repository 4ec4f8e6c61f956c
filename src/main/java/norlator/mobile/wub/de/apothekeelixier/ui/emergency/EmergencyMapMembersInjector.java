/*
 * Injects four dependencies into an EmergencyPharmacyMapFragment: the view model factory, the
 * device type, an EmergencyMarkerFactory stored as markerOptionsGenerator, and a
 * GermanyCameraBounds stored as germanyCameraUpdate. The setter names follow the field names, not
 * the injected types. create stores four providers in a new injector. injectMembers reads each
 * provider once per call and writes the results through the static setters in a fixed order.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.emergency;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.ui.map2.GermanyCameraBounds;

import javax.inject.Provider;

public final class EmergencyMapMembersInjector implements MembersInjector<EmergencyPharmacyMapFragment> {
  @Override
  public void injectMembers(EmergencyPharmacyMapFragment instance) {
    // The order is view model factory, device type, marker factory, camera bounds. If a get fails,
    // the fields already set keep their new values and every field after it is left untouched.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectDeviceType(instance, deviceTypeProvider.get());
    injectMarkerOptionsGenerator(instance, markerOptionsGeneratorProvider.get());
    injectGermanyCameraUpdate(instance, germanyCameraUpdateProvider.get());
  }

  public static MembersInjector<EmergencyPharmacyMapFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DeviceType> deviceTypeProvider,
      Provider<EmergencyMarkerFactory> markerOptionsGeneratorProvider,
      Provider<GermanyCameraBounds> germanyCameraUpdateProvider) {
    return new EmergencyMapMembersInjector(viewModelFactoryProvider, deviceTypeProvider, markerOptionsGeneratorProvider, germanyCameraUpdateProvider);
  }

  public static void injectViewModelFactory(EmergencyPharmacyMapFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectDeviceType(EmergencyPharmacyMapFragment instance, DeviceType deviceType) {
    instance.deviceType = deviceType;
  }

  public static void injectMarkerOptionsGenerator(EmergencyPharmacyMapFragment instance,
      EmergencyMarkerFactory markerOptionsGenerator) {
    instance.markerOptionsGenerator = markerOptionsGenerator;
  }

  /**
   * The bounds object goes into a field named germanyCameraUpdate, so searching by the type name
   * will not find this assignment.
   */
  public static void injectGermanyCameraUpdate(EmergencyPharmacyMapFragment instance,
      GermanyCameraBounds germanyCameraUpdate) {
    instance.germanyCameraUpdate = germanyCameraUpdate;
  }

  /**
   * Each provider has a different type argument, so swapping two arguments here or in create would
   * fail to compile.
   */
  private EmergencyMapMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DeviceType> deviceTypeProvider,
      Provider<EmergencyMarkerFactory> markerOptionsGeneratorProvider,
      Provider<GermanyCameraBounds> germanyCameraUpdateProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.deviceTypeProvider = deviceTypeProvider;
    this.markerOptionsGeneratorProvider = markerOptionsGeneratorProvider;
    this.germanyCameraUpdateProvider = germanyCameraUpdateProvider;
  }

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<DeviceType> deviceTypeProvider;

  private final Provider<EmergencyMarkerFactory> markerOptionsGeneratorProvider;

  private final Provider<GermanyCameraBounds> germanyCameraUpdateProvider;
}
