/*
 * Dagger factory that builds a LinkViewBuilder from a NavigationController provider; get() and the
 * static newInstance share one construction path.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.viewbuilders;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.NavigationController;

import javax.inject.Provider;

public final class LinkBuilderFactory implements Factory<LinkViewBuilder> {
  private final Provider<NavigationController> navigationController;

  public LinkBuilderFactory(Provider<NavigationController> navigationController) {
    this.navigationController = navigationController;
  }

  @Override
  public LinkViewBuilder get() {
    return newInstance(navigationController);
  }

  public static LinkBuilderFactory create(Provider<NavigationController> navigationController) {
    return new LinkBuilderFactory(navigationController);
  }

  /**
   * Resolves the provider at each call, so the builder gets whatever NavigationController the
   * provider returns at that moment; nothing is cached here.
   */
  public static LinkViewBuilder newInstance(Provider<NavigationController> navigationController) {
    return new LinkViewBuilder(navigationController.get());
  }
}
