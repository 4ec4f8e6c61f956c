/*
 * Fills three fields of a MagazinesFragment, its ViewModelProvider.Factory, DeviceType and
 * DrawerNavigator2, from Providers kept since construction. create wraps the constructor.
 * injectMembers fetches one value per Provider and hands it to the matching static setter, which
 * assigns the field.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.magazines;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.DrawerNavigator2;
import javax.inject.Provider;

public final class ScreenMembersInjector implements MembersInjector<MagazinesFragment> {
  public static void injectViewModelFactory(MagazinesFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectDeviceType(MagazinesFragment instance, DeviceType deviceType) {
    instance.deviceType = deviceType;
  }

  /**
   * Stores whatever object the Provider returns; if the binding is scoped, several fragments hold
   * the same navigator.
   */
  public static void injectNavigationHelper(MagazinesFragment instance,
      DrawerNavigator2 navigationHelper) {
    instance.navigationHelper = navigationHelper;
  }

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<DeviceType> deviceTypeProvider;
  private final Provider<DrawerNavigator2> navigationHelperProvider;

  public ScreenMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<DeviceType> deviceTypeProvider, Provider<DrawerNavigator2> navigationHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.deviceTypeProvider = deviceTypeProvider;
    this.navigationHelperProvider = navigationHelperProvider;
  }

  public static MembersInjector<MagazinesFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<DeviceType> deviceTypeProvider, Provider<DrawerNavigator2> navigationHelperProvider) {
    return new ScreenMembersInjector(viewModelFactoryProvider, deviceTypeProvider, navigationHelperProvider);
  }

  /**
   * Must run before the fragment reads any of these fields, since until then they keep their
   * earlier values, null for reference fields of a new fragment.
   */
  @Override
  public void injectMembers(MagazinesFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectDeviceType(instance, deviceTypeProvider.get());
    injectNavigationHelper(instance, navigationHelperProvider.get());
  }
}
