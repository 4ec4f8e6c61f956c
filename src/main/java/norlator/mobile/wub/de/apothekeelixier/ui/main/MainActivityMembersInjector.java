package norlator.mobile.wub.de.apothekeelixier.ui.main;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.DrawerNavigator2;
import norlator.mobile.wub.de.apothekeelixier.ui.restoration.NavigationRestorer;

/**
 * Writes MainActivity's injected fields directly. Those fields have to stay visible from this
 * package.
 */
public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  /**
   * No null check is done. Each setter touches only its own field, so the call order is free.
   */
  public static void injectViewModelFactory(MainActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigationRestorer(MainActivity instance,
      NavigationRestorer navigationRestorer) {
    instance.navigationRestorer = navigationRestorer;
  }

  public static void injectNavigationHelper(MainActivity instance,
      DrawerNavigator2 navigationHelper) {
    instance.navigationHelper = navigationHelper;
  }
}
