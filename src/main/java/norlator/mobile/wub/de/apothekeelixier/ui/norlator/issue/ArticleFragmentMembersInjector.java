/*
 * Sets the screen state controller, navigation controller and widget builder registry fields of an
 * ArticlePageFragment. The constructor or create keeps one provider for each. injectMembers asks
 * every provider once and writes the results through the static inject methods.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.NavigationController;
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.viewbuilders.WidgetBuilderRegistry;
import javax.inject.Provider;

public final class ArticleFragmentMembersInjector implements MembersInjector<ArticlePageFragment> {

  /**
   * Each static method writes straight into the fragment, so its fields must stay non-private and
   * the fragment must stay in this package. Note that the viewBuilderFactory field receives a
   * WidgetBuilderRegistry.
   */
  public static void injectWidgetController(ArticlePageFragment instance,
      ScreenStateController widgetController) {
    instance.widgetController = widgetController;
  }

  public static void injectNavigationController(ArticlePageFragment instance,
      NavigationController navigationController) {
    instance.navigationController = navigationController;
  }

  public static void injectViewBuilderFactory(ArticlePageFragment instance,
      WidgetBuilderRegistry viewBuilderFactory) {
    instance.viewBuilderFactory = viewBuilderFactory;
  }

  /**
   * Nothing is resolved until injectMembers runs, and each run calls get() again on every
   * provider.
   */
  private final Provider<ScreenStateController> widgetControllerProvider;
  private final Provider<NavigationController> navigationControllerProvider;
  private final Provider<WidgetBuilderRegistry> viewBuilderFactoryProvider;

  public ArticleFragmentMembersInjector(Provider<ScreenStateController> widgetControllerProvider, Provider<NavigationController> navigationControllerProvider, Provider<WidgetBuilderRegistry> viewBuilderFactoryProvider) {
    this.widgetControllerProvider = widgetControllerProvider;
    this.navigationControllerProvider = navigationControllerProvider;
    this.viewBuilderFactoryProvider = viewBuilderFactoryProvider;
  }

  public static MembersInjector<ArticlePageFragment> create(Provider<ScreenStateController> widgetControllerProvider, Provider<NavigationController> navigationControllerProvider, Provider<WidgetBuilderRegistry> viewBuilderFactoryProvider) {
    return new ArticleFragmentMembersInjector(widgetControllerProvider, navigationControllerProvider, viewBuilderFactoryProvider);
  }

  /**
   * Fields are set in this order: screen state controller, navigation controller, registry. The
   * fragment can use these fields only after this call returns.
   */
  @Override
  public void injectMembers(ArticlePageFragment instance) {
    injectWidgetController(instance, widgetControllerProvider.get());
    injectNavigationController(instance, navigationControllerProvider.get());
    injectViewBuilderFactory(instance, viewBuilderFactoryProvider.get());
  }
}
