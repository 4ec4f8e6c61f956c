/*
 * Dagger factory for VideoViewBuilder that, on each get(), resolves a NavigationController and a
 * ScreenStateController from their providers and constructs a new builder with them.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.viewbuilders;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.ScreenStateController;
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.NavigationController;

import javax.inject.Provider;

public final class VideoBuilderFactory implements Factory<VideoViewBuilder> {
  /**
   * Providers are held unresolved, so constructing the factory triggers no lookups.
   */
  private final Provider<NavigationController> navigationController;

  private final Provider<ScreenStateController> screenStateController;

  public VideoBuilderFactory(Provider<NavigationController> navigationController,
      Provider<ScreenStateController> screenStateController) {
    this.navigationController = navigationController;
    this.screenStateController = screenStateController;
  }

  @Override
  public VideoViewBuilder get() {
    return newInstance(navigationController, screenStateController);
  }

  /**
   * Static entry point that wraps the two providers in a new factory.
   */
  public static VideoBuilderFactory create(Provider<NavigationController> navigationController,
      Provider<ScreenStateController> screenStateController) {
    return new VideoBuilderFactory(navigationController, screenStateController);
  }

  public static VideoViewBuilder newInstance(Provider<NavigationController> navigationController,
      Provider<ScreenStateController> screenStateController) {
    // Providers are asked in argument order at each call, so whatever each provider hands out at
    // that moment goes into the builder.
    return new VideoViewBuilder(navigationController.get(), screenStateController.get());
  }
}
