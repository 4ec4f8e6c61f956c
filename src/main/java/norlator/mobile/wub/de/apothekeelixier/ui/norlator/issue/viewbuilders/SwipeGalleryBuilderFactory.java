package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.viewbuilders;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.ScreenStateController;
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.NavigationController;

import javax.inject.Provider;

/**
 * Builds a new GalleryViewBuilder2 on every get(); the factory itself holds only the two
 * providers.
 */
public final class SwipeGalleryBuilderFactory implements Factory<GalleryViewBuilder2> {
  private final Provider<NavigationController> navigationController;

  private final Provider<ScreenStateController> screenStateController;

  public SwipeGalleryBuilderFactory(Provider<NavigationController> navigationController,
      Provider<ScreenStateController> screenStateController) {
    this.navigationController = navigationController;
    this.screenStateController = screenStateController;
  }

  @Override
  public GalleryViewBuilder2 get() {
    return newInstance(navigationController, screenStateController);
  }

  public static SwipeGalleryBuilderFactory create(Provider<NavigationController> navigationController,
      Provider<ScreenStateController> screenStateController) {
    return new SwipeGalleryBuilderFactory(navigationController, screenStateController);
  }

  /**
   * Each call asks both providers again and passes the resolved controllers, so the builder never
   * holds a provider.
   */
  public static GalleryViewBuilder2 newInstance(Provider<NavigationController> navigationController,
      Provider<ScreenStateController> screenStateController) {
    return new GalleryViewBuilder2(navigationController.get(), screenStateController.get());
  }
}
