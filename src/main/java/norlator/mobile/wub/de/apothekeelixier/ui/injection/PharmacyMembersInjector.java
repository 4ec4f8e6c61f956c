/*
 * Fills the pharmacyManager field of an existing TrackingFragment instead of constructing one.
 * injectMembers asks the stored provider for a PharmacyManager and writes it through the static
 * injectPharmacyManager, which can also be called directly with any instance and manager.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.injection;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;
import javax.inject.Provider;

public final class PharmacyMembersInjector implements MembersInjector<TrackingFragment> {

  public static void injectPharmacyManager(
      TrackingFragment instance,
      PharmacyManager pharmacyManager) {
    // The assignment replaces any manager set earlier, so injecting twice leaves only the second
    // value.
    instance.pharmacyManager = pharmacyManager;
  }

  private final Provider<PharmacyManager> pharmacyManagerProvider;

  public PharmacyMembersInjector(Provider<PharmacyManager> pharmacyManagerProvider) {
    this.pharmacyManagerProvider = pharmacyManagerProvider;
  }

  public static MembersInjector<TrackingFragment> create(Provider<PharmacyManager> pharmacyManagerProvider) {
    return new PharmacyMembersInjector(pharmacyManagerProvider);
  }

  @Override
  public void injectMembers(TrackingFragment instance) {
    injectPharmacyManager(instance, pharmacyManagerProvider.get());
  }
}
