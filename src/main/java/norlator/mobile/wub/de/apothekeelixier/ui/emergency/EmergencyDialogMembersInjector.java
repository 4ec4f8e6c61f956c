/*
 * Fills the viewModelFactory, deviceType and locationManager fields of an
 * EmergencyPharmacyFragment that already exists, using values from three providers. create wraps
 * the providers in an injector. injectMembers then asks each provider for a value on every call
 * and passes it to the static setter for the matching field. The static setters can also be called
 * on their own to set a single field without building an injector.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.emergency;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.modules.locationManager.LocationManager;

import javax.inject.Provider;

public final class EmergencyDialogMembersInjector implements MembersInjector<EmergencyPharmacyFragment> {
  @Override
  public void injectMembers(EmergencyPharmacyFragment instance) {
    // The three fields are set in this fixed order. If a provider throws, the sequence stops and
    // the fields after it are left unchanged.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectDeviceType(instance, deviceTypeProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  public static MembersInjector<EmergencyPharmacyFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DeviceType> deviceTypeProvider, Provider<LocationManager> locationManagerProvider) {
    return new EmergencyDialogMembersInjector(viewModelFactoryProvider, deviceTypeProvider, locationManagerProvider);
  }

  public static void injectViewModelFactory(EmergencyPharmacyFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectDeviceType(EmergencyPharmacyFragment instance, DeviceType deviceType) {
    instance.deviceType = deviceType;
  }

  public static void injectLocationManager(EmergencyPharmacyFragment instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  /**
   * The constructor is private, so outside code builds instances through create.
   */
  private EmergencyDialogMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DeviceType> deviceTypeProvider, Provider<LocationManager> locationManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.deviceTypeProvider = deviceTypeProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<DeviceType> deviceTypeProvider;

  private final Provider<LocationManager> locationManagerProvider;
}
