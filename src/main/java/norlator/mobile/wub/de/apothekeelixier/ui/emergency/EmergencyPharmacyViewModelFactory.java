/*
 * Builds an EmergencyPharmacyViewModel from four providers: EmergencyPharmacySingle,
 * CurrentPharmacyLocationSingle, ZipCodeLocationSingle and DeviceType. The instance keeps the
 * providers, and get delegates to the static newInstance. newInstance calls each provider once and
 * passes the four results to the view model constructor. Every call to get therefore creates a new
 * view model, while any sharing of the underlying objects is decided by the providers.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.emergency;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.ui.emergency.singles.CurrentPharmacyLocationSingle;
import norlator.mobile.wub.de.apothekeelixier.ui.emergency.singles.EmergencyPharmacySingle;
import norlator.mobile.wub.de.apothekeelixier.ui.emergency.singles.ZipCodeLocationSingle;

import javax.inject.Provider;

/**
 * Generates a {@link EmergencyPharmacyViewModel} instance
 */
public final class EmergencyPharmacyViewModelFactory implements Factory<EmergencyPharmacyViewModel> {
  /**
   * Despite its name, this field holds the provider of EmergencyPharmacySingle, which is the first
   * argument of the view model constructor.
   */
  private final Provider<EmergencyPharmacySingle> pharmacyManagerProvider;

  private final Provider<CurrentPharmacyLocationSingle> pharmacyLocatorProvider;

  private final Provider<ZipCodeLocationSingle> addressResolverProvider;

  private final Provider<DeviceType> deviceTypeProvider;

  public EmergencyPharmacyViewModelFactory(
      Provider<EmergencyPharmacySingle> pharmacyManagerProvider,
      Provider<CurrentPharmacyLocationSingle> pharmacyLocatorProvider,
      Provider<ZipCodeLocationSingle> addressResolverProvider,
      Provider<DeviceType> deviceTypeProvider) {
    this.pharmacyManagerProvider = pharmacyManagerProvider;
    this.pharmacyLocatorProvider = pharmacyLocatorProvider;
    this.addressResolverProvider = addressResolverProvider;
    this.deviceTypeProvider = deviceTypeProvider;
  }

  @Override
  public EmergencyPharmacyViewModel get() {
    return newInstance(pharmacyManagerProvider, pharmacyLocatorProvider, addressResolverProvider, deviceTypeProvider);
  }

  public static EmergencyPharmacyViewModelFactory create(
      Provider<EmergencyPharmacySingle> pharmacyManagerProvider,
      Provider<CurrentPharmacyLocationSingle> pharmacyLocatorProvider,
      Provider<ZipCodeLocationSingle> addressResolverProvider,
      Provider<DeviceType> deviceTypeProvider) {
    return new EmergencyPharmacyViewModelFactory(pharmacyManagerProvider, pharmacyLocatorProvider, addressResolverProvider, deviceTypeProvider);
  }

  public static EmergencyPharmacyViewModel newInstance(
      Provider<EmergencyPharmacySingle> pharmacyManagerProvider,
      Provider<CurrentPharmacyLocationSingle> pharmacyLocatorProvider,
      Provider<ZipCodeLocationSingle> addressResolverProvider,
      Provider<DeviceType> deviceTypeProvider) {
    // The arguments follow the constructor's order: pharmacy single, current location single, zip
    // code single, device type. The providers are read left to right, so if one throws, the later
    // ones are never read.
    return new EmergencyPharmacyViewModel(pharmacyManagerProvider.get(), pharmacyLocatorProvider.get(), addressResolverProvider.get(), deviceTypeProvider.get());
  }
}
