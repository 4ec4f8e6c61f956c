/*
 * Builds HomeScreenWidgetView objects from five providers: a PharmacyManager, a DrawerNavigator2,
 * a MagazineRepository, an IssueSynchronizer and a DeviceTypeDetector. The constructor and create
 * only store the providers. Each get routes them through newInstance, which asks each provider
 * once and passes the results to the view constructor in that order, so every get returns a new
 * view.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.homescreen.masterwidget;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.issues.repository.IssueSynchronizer;
import norlator.mobile.wub.de.apothekeelixier.data.magazines.repository.MagazineRepository;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.DrawerNavigator2;
import norlator.mobile.wub.de.apothekeelixier.utils.DeviceTypeDetector;

import javax.inject.Provider;

public final class NavigationStateFactory implements Factory<HomeScreenWidgetView> {
  private final Provider<PharmacyManager> pharmacyManagerProvider;

  private final Provider<DrawerNavigator2> navigationProvider;

  private final Provider<MagazineRepository> dataSourceProvider;

  /**
   * Supplies the IssueSynchronizer given as the view's fourth constructor argument.
   */
  private final Provider<IssueSynchronizer> deviceTypeProvider;

  /**
   * Supplies the DeviceTypeDetector passed last to the view.
   */
  private final Provider<DeviceTypeDetector> utilsProvider;

  public NavigationStateFactory(Provider<PharmacyManager> pharmacyManagerProvider,
      Provider<DrawerNavigator2> navigationProvider,
      Provider<MagazineRepository> dataSourceProvider,
      Provider<IssueSynchronizer> deviceTypeProvider, Provider<DeviceTypeDetector> utilsProvider) {
    this.pharmacyManagerProvider = pharmacyManagerProvider;
    this.navigationProvider = navigationProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.deviceTypeProvider = deviceTypeProvider;
    this.utilsProvider = utilsProvider;
  }

  /**
   * No provider is called here; the providers are only asked inside newInstance.
   */
  public static NavigationStateFactory create(Provider<PharmacyManager> pharmacyManagerProvider,
      Provider<DrawerNavigator2> navigationProvider,
      Provider<MagazineRepository> dataSourceProvider,
      Provider<IssueSynchronizer> deviceTypeProvider, Provider<DeviceTypeDetector> utilsProvider) {
    return new NavigationStateFactory(pharmacyManagerProvider, navigationProvider, dataSourceProvider, deviceTypeProvider, utilsProvider);
  }

  public static HomeScreenWidgetView newInstance(Provider<PharmacyManager> pharmacyManagerProvider,
      Provider<DrawerNavigator2> navigationProvider,
      Provider<MagazineRepository> dataSourceProvider,
      Provider<IssueSynchronizer> deviceTypeProvider, Provider<DeviceTypeDetector> utilsProvider) {
    // Arguments are evaluated left to right, so the PharmacyManager is requested first and the
    // DeviceTypeDetector last. If any provider throws, the later ones are not asked and no view is
    // built.
    return new HomeScreenWidgetView(pharmacyManagerProvider.get(), navigationProvider.get(), dataSourceProvider.get(), deviceTypeProvider.get(), utilsProvider.get());
  }

  @Override
  public HomeScreenWidgetView get() {
    return newInstance(pharmacyManagerProvider, navigationProvider, dataSourceProvider, deviceTypeProvider, utilsProvider);
  }
}
