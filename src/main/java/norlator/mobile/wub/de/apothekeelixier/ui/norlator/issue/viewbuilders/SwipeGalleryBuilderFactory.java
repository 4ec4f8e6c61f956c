/*
 * Dagger factory for SwipeGalleryViewBuilder: get() delegates to newInstance, which resolves a
 * NavigationController and a ScreenStateController and passes them to the builder's constructor in
 * that order.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.viewbuilders;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.ScreenStateController;
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.NavigationController;

import javax.inject.Provider;

/**
 * Builds a new SwipeGalleryViewBuilder on every get(); the factory itself holds only the two
 * providers.
 */
public final class SwipeGalleryBuilderFactory implements Factory<SwipeGalleryViewBuilder> {
  /**
   * Providers are stored as given; no dependency is resolved until get() runs.
   */
  private final Provider<NavigationController> navigationController;

  private final Provider<ScreenStateController> screenStateController;

  public SwipeGalleryBuilderFactory(Provider<NavigationController> navigationController,
      Provider<ScreenStateController> screenStateController) {
    this.navigationController = navigationController;
    this.screenStateController = screenStateController;
  }

  @Override
  public SwipeGalleryViewBuilder get() {
    return newInstance(navigationController, screenStateController);
  }

  /**
   * Returns a new factory on each call, since each factory carries its own pair of providers.
   */
  public static SwipeGalleryBuilderFactory create(Provider<NavigationController> navigationController,
      Provider<ScreenStateController> screenStateController) {
    return new SwipeGalleryBuilderFactory(navigationController, screenStateController);
  }

  public static SwipeGalleryViewBuilder newInstance(Provider<NavigationController> navigationController,
      Provider<ScreenStateController> screenStateController) {
    // Both providers are queried on every call, navigation first, then screen state.
    return new SwipeGalleryViewBuilder(navigationController.get(), screenStateController.get());
  }
}
