/*
 * Dagger factory for GalleryViewBuilder. It holds providers for the NavigationController and the
 * ScreenStateController. Each get() constructs a new builder from what those providers return at
 * that moment. Whether galleries share controllers depends on the provider bindings.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.viewbuilders;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.ScreenStateController;
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.NavigationController;

import javax.inject.Provider;

public final class GalleryViewBuilderFactory implements Factory<GalleryViewBuilder> {
  private final Provider<NavigationController> navigationControllerProvider;

  private final Provider<ScreenStateController> screenStateControllerProvider;

  public GalleryViewBuilderFactory(
      Provider<NavigationController> navigationControllerProvider,
      Provider<ScreenStateController> screenStateControllerProvider) {
    this.navigationControllerProvider = navigationControllerProvider;
    this.screenStateControllerProvider = screenStateControllerProvider;
  }

  /**
   * Delegates to newInstance, so both entry points build the builder identically.
   */
  @Override
  public GalleryViewBuilder get() {
    return newInstance(navigationControllerProvider, screenStateControllerProvider);
  }

  public static GalleryViewBuilderFactory create(
      Provider<NavigationController> navigationControllerProvider,
      Provider<ScreenStateController> screenStateControllerProvider) {
    return new GalleryViewBuilderFactory(navigationControllerProvider, screenStateControllerProvider);
  }

  /**
   * Arguments go to the constructor in its order: navigation controller, then screen state
   * controller.
   */
  public static GalleryViewBuilder newInstance(
      Provider<NavigationController> navigationController,
      Provider<ScreenStateController> screenStateController) {
    return new GalleryViewBuilder(navigationController.get(), screenStateController.get());
  }
}
