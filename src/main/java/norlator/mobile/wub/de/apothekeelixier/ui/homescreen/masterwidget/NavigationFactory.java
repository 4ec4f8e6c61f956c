/*
 * Creates a HomeScreenMasterWidgetView around a DrawerNavigator2 taken from the stored provider.
 * Each get call builds a new view, and the navigator is read from the provider at that call rather
 * than when the factory is created.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.homescreen.masterwidget;

import dagger.internal.Factory;

import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.DrawerNavigator2;

import javax.inject.Provider;

public final class NavigationFactory implements Factory<HomeScreenMasterWidgetView> {
  private final Provider<DrawerNavigator2> navigationProvider;

  public NavigationFactory(Provider<DrawerNavigator2> navigationProvider) {
    this.navigationProvider = navigationProvider;
  }

  public static NavigationFactory create(Provider<DrawerNavigator2> navigationProvider) {
    return new NavigationFactory(navigationProvider);
  }

  public static HomeScreenMasterWidgetView newInstance(
      Provider<DrawerNavigator2> navigationProvider) {
    return new HomeScreenMasterWidgetView(navigationProvider.get());
  }

  @Override
  public HomeScreenMasterWidgetView get() {
    return newInstance(navigationProvider);
  }
}
