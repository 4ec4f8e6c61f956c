/*
 * Dagger factory that creates a new SendPharmacyInterestCompletable on each get call. It resolves
 * the PharmacyManager provider at that moment, so provider scoping decides whether completables
 * share one manager.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;

import javax.inject.Provider;

public final class FragmentViewModel implements Factory<SendPharmacyInterestCompletable> {
  private final Provider<PharmacyManager> pharmacyManagerProvider;

  public FragmentViewModel(Provider<PharmacyManager> pharmacyManagerProvider) {
    this.pharmacyManagerProvider = pharmacyManagerProvider;
  }

  @Override
  public SendPharmacyInterestCompletable get() {
    return newInstance(pharmacyManagerProvider);
  }

  public static FragmentViewModel create(Provider<PharmacyManager> pharmacyManagerProvider) {
    return new FragmentViewModel(pharmacyManagerProvider);
  }

  /**
   * Calls the provider exactly once and passes the manager to the constructor. An exception from
   * the provider propagates to the caller.
   */
  public static SendPharmacyInterestCompletable newInstance(
      Provider<PharmacyManager> pharmacyManagerProvider) {
    return new SendPharmacyInterestCompletable(pharmacyManagerProvider.get());
  }
}
