/*
 * Fills five fields of a PharmacyDetailsFragment: the view model factory, the device type, a
 * ChangePharmacyScreenNavigation, a ChangePharmacyMarkerFactory held as markerOptionsGenerator,
 * and a StandaloneAppDialog held as changePharmacyIndividualAppScreen. create bundles five
 * providers into an injector. injectMembers asks each provider for a value once per call and
 * assigns it through the static setter for that field. The setters write the fragment's fields
 * directly, so those fields must not be private, and a single field can be replaced without
 * building an injector.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.map;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.ChangePharmacyScreenNavigation;
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.ChangePharmacyMarkerFactory;

import javax.inject.Provider;

public final class ChangePharmacyScreenMembersInjector implements MembersInjector<PharmacyDetailsFragment> {
  @Override
  public void injectMembers(PharmacyDetailsFragment instance) {
    // Fields are set in the order listed. If a provider throws, the run stops and every later
    // field keeps whatever value it held before.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectDeviceType(instance, deviceTypeProvider.get());
    injectScreenNavigation(instance, screenNavigationProvider.get());
    injectMarkerOptionsGenerator(instance, markerOptionsGeneratorProvider.get());
    injectChangePharmacyIndividualAppScreen(instance, changePharmacyIndividualAppScreenProvider.get());
  }

  /**
   * Returns the interface type, so callers depend only on MembersInjector and not on this class.
   */
  public static MembersInjector<PharmacyDetailsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DeviceType> deviceTypeProvider,
      Provider<ChangePharmacyScreenNavigation> screenNavigationProvider,
      Provider<ChangePharmacyMarkerFactory> markerOptionsGeneratorProvider,
      Provider<StandaloneAppDialog> changePharmacyIndividualAppScreenProvider) {
    return new ChangePharmacyScreenMembersInjector(viewModelFactoryProvider, deviceTypeProvider, screenNavigationProvider, markerOptionsGeneratorProvider, changePharmacyIndividualAppScreenProvider);
  }

  public static void injectViewModelFactory(PharmacyDetailsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectDeviceType(PharmacyDetailsFragment instance, DeviceType deviceType) {
    instance.deviceType = deviceType;
  }

  public static void injectScreenNavigation(PharmacyDetailsFragment instance,
      ChangePharmacyScreenNavigation screenNavigation) {
    instance.screenNavigation = screenNavigation;
  }

  public static void injectMarkerOptionsGenerator(PharmacyDetailsFragment instance,
      ChangePharmacyMarkerFactory markerOptionsGenerator) {
    instance.markerOptionsGenerator = markerOptionsGenerator;
  }

  /**
   * The StandaloneAppDialog goes into the field changePharmacyIndividualAppScreen, and the setter
   * is named after the field, not the type.
   */
  public static void injectChangePharmacyIndividualAppScreen(PharmacyDetailsFragment instance,
      StandaloneAppDialog changePharmacyIndividualAppScreen) {
    instance.changePharmacyIndividualAppScreen = changePharmacyIndividualAppScreen;
  }

  /**
   * Only create calls this constructor. The five providers have distinct type arguments, so
   * passing an argument in the wrong position would not compile.
   */
  private ChangePharmacyScreenMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DeviceType> deviceTypeProvider,
      Provider<ChangePharmacyScreenNavigation> screenNavigationProvider,
      Provider<ChangePharmacyMarkerFactory> markerOptionsGeneratorProvider,
      Provider<StandaloneAppDialog> changePharmacyIndividualAppScreenProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.deviceTypeProvider = deviceTypeProvider;
    this.screenNavigationProvider = screenNavigationProvider;
    this.markerOptionsGeneratorProvider = markerOptionsGeneratorProvider;
    this.changePharmacyIndividualAppScreenProvider = changePharmacyIndividualAppScreenProvider;
  }

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<DeviceType> deviceTypeProvider;

  private final Provider<ChangePharmacyScreenNavigation> screenNavigationProvider;

  private final Provider<ChangePharmacyMarkerFactory> markerOptionsGeneratorProvider;

  private final Provider<StandaloneAppDialog> changePharmacyIndividualAppScreenProvider;
}
