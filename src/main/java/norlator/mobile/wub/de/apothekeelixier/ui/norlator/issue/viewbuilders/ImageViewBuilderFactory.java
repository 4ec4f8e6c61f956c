/*
 * Dagger factory for ImageViewBuilder. Besides the NavigationController and ScreenStateController
 * that the other view builders take, it supplies an ImageSizeCalculator. Each get() reads all
 * three providers again and passes the results to a new builder. Whether builders share these
 * objects follows from the provider bindings.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.viewbuilders;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.photo.business.ImageSizeCalculator;
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.ScreenStateController;
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.NavigationController;

import javax.inject.Provider;

public final class ImageViewBuilderFactory implements Factory<ImageViewBuilder> {
  private final Provider<NavigationController> navigationControllerProvider;

  private final Provider<ScreenStateController> screenStateControllerProvider;

  /**
   * The dependency that sets this factory apart from the gallery and HTML page factories.
   */
  private final Provider<ImageSizeCalculator> imageSizeCalculatorProvider;

  public ImageViewBuilderFactory(
      Provider<NavigationController> navigationControllerProvider,
      Provider<ScreenStateController> screenStateControllerProvider,
      Provider<ImageSizeCalculator> imageSizeCalculatorProvider) {
    this.navigationControllerProvider = navigationControllerProvider;
    this.screenStateControllerProvider = screenStateControllerProvider;
    this.imageSizeCalculatorProvider = imageSizeCalculatorProvider;
  }

  /**
   * Delegates to newInstance, so both entry points resolve the three providers in one place.
   */
  @Override
  public ImageViewBuilder get() {
    return newInstance(navigationControllerProvider, screenStateControllerProvider, imageSizeCalculatorProvider);
  }

  public static ImageViewBuilderFactory create(
      Provider<NavigationController> navigationControllerProvider,
      Provider<ScreenStateController> screenStateControllerProvider,
      Provider<ImageSizeCalculator> imageSizeCalculatorProvider) {
    return new ImageViewBuilderFactory(navigationControllerProvider, screenStateControllerProvider, imageSizeCalculatorProvider);
  }

  /**
   * Providers are read in constructor order: navigation controller, screen state controller, then
   * image size calculator.
   */
  public static ImageViewBuilder newInstance(
      Provider<NavigationController> navigationController,
      Provider<ScreenStateController> screenStateController,
      Provider<ImageSizeCalculator> imageSizeCalculator) {
    return new ImageViewBuilder(navigationController.get(), screenStateController.get(), imageSizeCalculator.get());
  }
}
