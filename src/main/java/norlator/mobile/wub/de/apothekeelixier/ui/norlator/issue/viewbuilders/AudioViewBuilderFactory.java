/*
 * Dagger factory for AudioViewBuilder. Unlike the animation, gallery and HTML page builders, it
 * also needs an EventPublisher. Each get() pulls a NavigationController, a ScreenStateController
 * and an EventPublisher from their providers and passes them to a new builder's constructor.
 * Whether builders share these objects follows from how the providers are bound.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.viewbuilders;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher;
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.ScreenStateController;
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.NavigationController;

import javax.inject.Provider;

public final class AudioViewBuilderFactory implements Factory<AudioViewBuilder> {
  private final Provider<NavigationController> navigationControllerProvider;

  private final Provider<ScreenStateController> screenStateControllerProvider;

  private final Provider<EventPublisher> eventPublisherProvider;

  public AudioViewBuilderFactory(
      Provider<NavigationController> navigationControllerProvider,
      Provider<ScreenStateController> screenStateControllerProvider,
      Provider<EventPublisher> eventPublisherProvider) {
    this.navigationControllerProvider = navigationControllerProvider;
    this.screenStateControllerProvider = screenStateControllerProvider;
    this.eventPublisherProvider = eventPublisherProvider;
  }

  /**
   * Delegates to newInstance, so the instance path and the static path resolve dependencies in one
   * place.
   */
  @Override
  public AudioViewBuilder get() {
    return newInstance(navigationControllerProvider, screenStateControllerProvider, eventPublisherProvider);
  }

  public static AudioViewBuilderFactory create(
      Provider<NavigationController> navigationControllerProvider,
      Provider<ScreenStateController> screenStateControllerProvider,
      Provider<EventPublisher> eventPublisherProvider) {
    return new AudioViewBuilderFactory(navigationControllerProvider, screenStateControllerProvider, eventPublisherProvider);
  }

  public static AudioViewBuilder newInstance(
      Provider<NavigationController> navigationController,
      Provider<ScreenStateController> screenStateController,
      Provider<EventPublisher> eventPublisher) {
    // Providers are read from left to right (navigation, screen state, then event publisher) to
    // match the constructor's parameter order.
    return new AudioViewBuilder(navigationController.get(), screenStateController.get(), eventPublisher.get());
  }
}
