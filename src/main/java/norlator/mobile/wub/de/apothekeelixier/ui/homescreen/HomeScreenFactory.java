/*
 * Builds HomeScreenViewModel objects from five use-case providers. The constructor and create only
 * store the providers. Each get call passes them to newInstance, which takes one LoadPharmacyNews,
 * LoadSpecialOffers, LoadPharmacy, LoadEmergencyPharmacy and LoadIssueForDevice and hands them to
 * the view model constructor in that order. Nothing is cached, so every get returns a new view
 * model; whether its use cases are fresh or shared is up to the providers.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.homescreen;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.homescreen.usecases.LoadEmergencyPharmacy;
import norlator.mobile.wub.de.apothekeelixier.ui.homescreen.usecases.LoadIssueForDevice;
import norlator.mobile.wub.de.apothekeelixier.ui.homescreen.usecases.LoadPharmacy;
import norlator.mobile.wub.de.apothekeelixier.ui.homescreen.usecases.LoadPharmacyNews;
import norlator.mobile.wub.de.apothekeelixier.ui.homescreen.usecases.LoadSpecialOffers;

import javax.inject.Provider;

public final class HomeScreenFactory implements Factory<HomeScreenViewModel> {
  /**
   * Supplies the LoadPharmacyNews that becomes the view model's first constructor argument.
   */
  private final Provider<LoadPharmacyNews> pharmacyDataProvider;

  private final Provider<LoadSpecialOffers> serviceProvider;

  private final Provider<LoadPharmacy> repositoryProvider;

  private final Provider<LoadEmergencyPharmacy> compositeDataProvider;

  private final Provider<LoadIssueForDevice> deviceTypeProvider;

  public HomeScreenFactory(Provider<LoadPharmacyNews> pharmacyDataProvider,
      Provider<LoadSpecialOffers> serviceProvider, Provider<LoadPharmacy> repositoryProvider,
      Provider<LoadEmergencyPharmacy> compositeDataProvider,
      Provider<LoadIssueForDevice> deviceTypeProvider) {
    this.pharmacyDataProvider = pharmacyDataProvider;
    this.serviceProvider = serviceProvider;
    this.repositoryProvider = repositoryProvider;
    this.compositeDataProvider = compositeDataProvider;
    this.deviceTypeProvider = deviceTypeProvider;
  }

  /**
   * Same as the constructor: it stores the five providers without calling any of them, so no use
   * case is built until get.
   */
  public static HomeScreenFactory create(Provider<LoadPharmacyNews> pharmacyDataProvider,
      Provider<LoadSpecialOffers> serviceProvider, Provider<LoadPharmacy> repositoryProvider,
      Provider<LoadEmergencyPharmacy> compositeDataProvider,
      Provider<LoadIssueForDevice> deviceTypeProvider) {
    return new HomeScreenFactory(pharmacyDataProvider, serviceProvider, repositoryProvider,
        compositeDataProvider, deviceTypeProvider);
  }

  public static HomeScreenViewModel newInstance(Provider<LoadPharmacyNews> pharmacyDataProvider,
      Provider<LoadSpecialOffers> serviceProvider, Provider<LoadPharmacy> repositoryProvider,
      Provider<LoadEmergencyPharmacy> compositeDataProvider,
      Provider<LoadIssueForDevice> deviceTypeProvider) {
    // Arguments are evaluated left to right, so each provider is asked once in field order. If one
    // throws, the later providers are never asked and no view model is created.
    return new HomeScreenViewModel(pharmacyDataProvider.get(), serviceProvider.get(), repositoryProvider.get(), compositeDataProvider.get(), deviceTypeProvider.get());
  }

  @Override
  public HomeScreenViewModel get() {
    return newInstance(pharmacyDataProvider, serviceProvider, repositoryProvider, compositeDataProvider, deviceTypeProvider);
  }
}
