/*
 * Sets the three injected fields of a MainActivity: a view model factory, a NavigationRestorer and
 * a DrawerNavigator2. injectMembers reads each provider once and passes the value to a static
 * setter that assigns the activity field directly. The setters can also be used on their own.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.main;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.DrawerNavigator2;
import norlator.mobile.wub.de.apothekeelixier.ui.restoration.NavigationRestorer;
import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  public static void injectViewModelFactory(MainActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Because the field is assigned directly, MainActivity's injected fields must not be private,
    // or this class stops compiling.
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

  /**
   * These are kept as providers so that each injectMembers call draws its own values instead of
   * reusing values fixed at construction.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<NavigationRestorer> navigationRestorerProvider;
  private final Provider<DrawerNavigator2> navigationHelperProvider;

  public MainActivityMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<NavigationRestorer> navigationRestorerProvider, Provider<DrawerNavigator2> navigationHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.navigationRestorerProvider = navigationRestorerProvider;
    this.navigationHelperProvider = navigationHelperProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<NavigationRestorer> navigationRestorerProvider, Provider<DrawerNavigator2> navigationHelperProvider) {
    return new MainActivityMembersInjector(viewModelFactoryProvider, navigationRestorerProvider, navigationHelperProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The order is fixed. An exception from a provider leaves the fields after it unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectNavigationRestorer(instance, navigationRestorerProvider.get());
    injectNavigationHelper(instance, navigationHelperProvider.get());
  }
}
