/*
 * Builds a DrawerController from five providers: device type, the DrawerNavigator2 controller,
 * pharmacy manager, theme colorizer and drawer state. get() routes through the static newInstance,
 * which resolves each provider in argument order and constructs a new controller per call.
 */
package norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;
import norlator.mobile.wub.de.apothekeelixier.ui.ThemeColorizer;

import javax.inject.Provider;

public final class NavigationPresenterFactory implements Factory<DrawerController> {
  private final Provider<DeviceType> deviceType;

  /**
   * NavigationControllerFactory can supply this provider. When it does, each resolution builds a
   * new DrawerNavigator2 along with all twelve of its dependencies.
   */
  private final Provider<DrawerNavigator2> controller;

  private final Provider<PharmacyManager> pharmacyManager;

  private final Provider<ThemeColorizer> callbacks;

  /**
   * DeviceTypeFactory can supply this provider. It reads its own DeviceType provider, separate
   * from the deviceType field here.
   */
  private final Provider<NavigationDrawerState> navigationState;

  public NavigationPresenterFactory(Provider<DeviceType> deviceType,
      Provider<DrawerNavigator2> controller, Provider<PharmacyManager> pharmacyManager,
      Provider<ThemeColorizer> callbacks, Provider<NavigationDrawerState> navigationState) {
    this.deviceType = deviceType;
    this.controller = controller;
    this.pharmacyManager = pharmacyManager;
    this.callbacks = callbacks;
    this.navigationState = navigationState;
  }

  @Override
  public DrawerController get() {
    return newInstance(deviceType, controller, pharmacyManager, callbacks, navigationState);
  }

  public static NavigationPresenterFactory create(Provider<DeviceType> deviceType,
      Provider<DrawerNavigator2> controller, Provider<PharmacyManager> pharmacyManager,
      Provider<ThemeColorizer> callbacks, Provider<NavigationDrawerState> navigationState) {
    return new NavigationPresenterFactory(deviceType, controller, pharmacyManager, callbacks, navigationState);
  }

  public static DrawerController newInstance(Provider<DeviceType> deviceType,
      Provider<DrawerNavigator2> controller, Provider<PharmacyManager> pharmacyManager,
      Provider<ThemeColorizer> callbacks, Provider<NavigationDrawerState> navigationState) {
    // Values are passed by position, so this order must match the DrawerController constructor.
    return new DrawerController(deviceType.get(), controller.get(), pharmacyManager.get(), callbacks.get(), navigationState.get());
  }
}
