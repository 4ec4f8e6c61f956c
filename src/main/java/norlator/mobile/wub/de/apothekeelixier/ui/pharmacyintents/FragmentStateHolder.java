/*
 * Dagger factory that builds a new ResetNoReservationDialogUseCase on each get call from the
 * AppPreferences instance its provider returns. FragmentBinder consumes that use case type through
 * a provider.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

public final class FragmentStateHolder implements Factory<ResetNoReservationDialogUseCase> {
  private final Provider<AppPreferences> resourceProvider;

  public FragmentStateHolder(Provider<AppPreferences> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  @Override
  public ResetNoReservationDialogUseCase get() {
    return newInstance(resourceProvider);
  }

  public static FragmentStateHolder create(Provider<AppPreferences> resourceProvider) {
    return new FragmentStateHolder(resourceProvider);
  }

  /**
   * Calls the preferences provider once per call and passes the result straight to the
   * constructor.
   */
  public static ResetNoReservationDialogUseCase newInstance(
      Provider<AppPreferences> resourceProvider) {
    return new ResetNoReservationDialogUseCase(resourceProvider.get());
  }
}
