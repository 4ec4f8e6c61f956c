/*
 * Dagger factory that creates a new PharmacyInterestStatusSingle on each get call. It resolves the
 * PharmacyManager provider at that moment, so provider scoping decides whether the singles share
 * one manager.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;

import javax.inject.Provider;

public final class FragmentLifecycle implements Factory<PharmacyInterestStatusSingle> {
  private final Provider<PharmacyManager> pharmacyManagerProvider;

  public FragmentLifecycle(Provider<PharmacyManager> pharmacyManagerProvider) {
    this.pharmacyManagerProvider = pharmacyManagerProvider;
  }

  @Override
  public PharmacyInterestStatusSingle get() {
    return newInstance(pharmacyManagerProvider);
  }

  public static FragmentLifecycle create(Provider<PharmacyManager> pharmacyManagerProvider) {
    return new FragmentLifecycle(pharmacyManagerProvider);
  }

  /**
   * Calls the provider exactly once and hands its result to the constructor. An exception from the
   * provider propagates to the caller.
   */
  public static PharmacyInterestStatusSingle newInstance(
      Provider<PharmacyManager> pharmacyManagerProvider) {
    return new PharmacyInterestStatusSingle(pharmacyManagerProvider.get());
  }
}
