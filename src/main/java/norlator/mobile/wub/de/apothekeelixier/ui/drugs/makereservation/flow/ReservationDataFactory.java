/*
 * Builds CartPharmacyNameLoader objects from a PreorderManager provider and a PharmacyManager
 * provider. The factory only stores both providers. Each get call resolves them through
 * newInstance and constructs a new loader, passing the preorder manager first and the pharmacy
 * manager second.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager;

import javax.inject.Provider;

public final class ReservationDataFactory implements Factory<CartPharmacyNameLoader> {
  private final Provider<PreorderManager> preorderManagerProvider;

  private final Provider<PharmacyManager> pharmacyManagerProvider;

  public ReservationDataFactory(
      Provider<PreorderManager> preorderManagerProvider,
      Provider<PharmacyManager> pharmacyManagerProvider) {
    this.preorderManagerProvider = preorderManagerProvider;
    this.pharmacyManagerProvider = pharmacyManagerProvider;
  }

  public static ReservationDataFactory create(
      Provider<PreorderManager> preorderManagerProvider,
      Provider<PharmacyManager> pharmacyManagerProvider) {
    return new ReservationDataFactory(preorderManagerProvider, pharmacyManagerProvider);
  }

  /**
   * Resolves the preorder manager before the pharmacy manager. If either provider throws, no
   * loader is created and the exception reaches the caller.
   */
  public static CartPharmacyNameLoader newInstance(
      Provider<PreorderManager> preorderManagerProvider,
      Provider<PharmacyManager> pharmacyManagerProvider) {
    return new CartPharmacyNameLoader(preorderManagerProvider.get(), pharmacyManagerProvider.get());
  }

  @Override
  public CartPharmacyNameLoader get() {
    return newInstance(preorderManagerProvider, pharmacyManagerProvider);
  }
}
