/*
 * Dagger factory for AnimationViewBuilder. It holds providers for the NavigationController and the
 * ScreenStateController. On each get() it constructs a new builder from what those providers
 * return. Whether builders share a controller depends on how the providers are bound, not on this
 * class.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.viewbuilders;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.ScreenStateController;
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.NavigationController;

import javax.inject.Provider;

public final class AnimationViewBuilderFactory implements Factory<AnimationViewBuilder> {
  private final Provider<NavigationController> navigationControllerProvider;

  private final Provider<ScreenStateController> screenStateControllerProvider;

  public AnimationViewBuilderFactory(
      Provider<NavigationController> navigationControllerProvider,
      Provider<ScreenStateController> screenStateControllerProvider) {
    this.navigationControllerProvider = navigationControllerProvider;
    this.screenStateControllerProvider = screenStateControllerProvider;
  }

  /**
   * Delegates to newInstance, so both paths build the builder the same way.
   */
  @Override
  public AnimationViewBuilder get() {
    return newInstance(navigationControllerProvider, screenStateControllerProvider);
  }

  public static AnimationViewBuilderFactory create(
      Provider<NavigationController> navigationControllerProvider,
      Provider<ScreenStateController> screenStateControllerProvider) {
    return new AnimationViewBuilderFactory(navigationControllerProvider, screenStateControllerProvider);
  }

  /**
   * Providers are read in constructor order: the navigation controller first, then the screen
   * state controller.
   */
  public static AnimationViewBuilder newInstance(
      Provider<NavigationController> navigationController,
      Provider<ScreenStateController> screenStateController) {
    return new AnimationViewBuilder(navigationController.get(), screenStateController.get());
  }
}
