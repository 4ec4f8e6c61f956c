/*
 * Sets the vmFactory, homeScreenManager and deviceType fields of a HomeScreenFragment through
 * static methods, each of which assigns its field directly; the interface method injectMembers is
 * not supported and throws.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.homescreen;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.business.HomeScreenManager;
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;

public final class HomeScreenMembersInjector implements MembersInjector<HomeScreenFragment> {
  @Override
  public void injectMembers(HomeScreenFragment instance) {
    // Members are set only through the static inject methods below.
    throw new UnsupportedOperationException();
  }

  public static void injectVmFactory(HomeScreenFragment instance,
      ViewModelProvider.Factory vmFactory) {
    // Assigning directly from this class only compiles while the fragment field is visible within
    // the package.
    instance.vmFactory = vmFactory;
  }

  public static void injectHomeScreenManager(HomeScreenFragment instance,
      HomeScreenManager homeScreenManager) {
    instance.homeScreenManager = homeScreenManager;
  }

  public static void injectDeviceType(HomeScreenFragment instance, DeviceType deviceType) {
    instance.deviceType = deviceType;
  }
}
