package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.NavigationController;
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.viewbuilders.WidgetBuilderRegistry;

/**
 * Assigns injected collaborators straight into ArticlePageFragment fields, so those fields must
 * stay accessible from this package.
 */
public final class ArticleFragmentMembersInjector implements MembersInjector<ArticlePageFragment> {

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
}
