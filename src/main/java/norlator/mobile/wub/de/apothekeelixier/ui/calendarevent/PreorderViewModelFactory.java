/*
 * Dagger factory that builds a new CalendarEventViewModel on each get call from one
 * CalendarEventSingle and one RatingStyleResolver, both taken from its providers at that moment.
 * The static create and newInstance methods let generated components build the factory, or the
 * view model itself, without holding a factory instance.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.calendarevent;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.CalendarEventSingle;
import norlator.mobile.wub.de.apothekeelixier.ui.rating.style.RatingStyleResolver;

import javax.inject.Provider;

public final class PreorderViewModelFactory implements Factory<CalendarEventViewModel> {
  private final Provider<CalendarEventSingle> reservationProvider;

  private final Provider<RatingStyleResolver> controllerProvider;

  public PreorderViewModelFactory(Provider<CalendarEventSingle> reservationProvider,
      Provider<RatingStyleResolver> controllerProvider) {
    this.reservationProvider = reservationProvider;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public CalendarEventViewModel get() {
    // Delegates to newInstance, so this path and a direct newInstance call build the view model
    // the same way.
    return newInstance(reservationProvider, controllerProvider);
  }

  public static PreorderViewModelFactory create(Provider<CalendarEventSingle> reservationProvider,
      Provider<RatingStyleResolver> controllerProvider) {
    return new PreorderViewModelFactory(reservationProvider, controllerProvider);
  }

  /**
   * Reads the reservation provider first and the style resolver second. Every call asks both
   * again, so provider scoping decides whether view models share those objects.
   */
  public static CalendarEventViewModel newInstance(
      Provider<CalendarEventSingle> reservationProvider,
      Provider<RatingStyleResolver> controllerProvider) {
    return new CalendarEventViewModel(reservationProvider.get(), controllerProvider.get());
  }
}
