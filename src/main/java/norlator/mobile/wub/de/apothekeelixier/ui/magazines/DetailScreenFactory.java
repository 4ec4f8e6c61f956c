/*
 * Creates a MagazinesViewModel from a MagazineRepository, a PharmacyManager and a UserManager. The
 * constructor and the static create only keep the three Providers. get hands them to newInstance,
 * which calls get on each and builds a new view model with the results in that order, so every get
 * gives a separate view model.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.magazines;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.data.magazines.repository.MagazineRepository;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;
import norlator.mobile.wub.de.apothekeelixier.modules.user.business.UserManager;

import javax.inject.Provider;

public final class DetailScreenFactory implements Factory<MagazinesViewModel> {
  private final Provider<MagazineRepository> configProvider;

  private final Provider<PharmacyManager> pharmacyManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  public DetailScreenFactory(Provider<MagazineRepository> configProvider,
      Provider<PharmacyManager> pharmacyManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.configProvider = configProvider;
    this.pharmacyManagerProvider = pharmacyManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public MagazinesViewModel get() {
    return newInstance(configProvider, pharmacyManagerProvider, userManagerProvider);
  }

  public static DetailScreenFactory create(Provider<MagazineRepository> configProvider,
      Provider<PharmacyManager> pharmacyManagerProvider,
      Provider<UserManager> userManagerProvider) {
    return new DetailScreenFactory(configProvider, pharmacyManagerProvider, userManagerProvider);
  }

  public static MagazinesViewModel newInstance(Provider<MagazineRepository> configProvider,
      Provider<PharmacyManager> pharmacyManagerProvider,
      Provider<UserManager> userManagerProvider) {
    // Dependencies are resolved here rather than in the constructor, so a factory built before
    // they are ready still works as long as they are ready when get is first called.
    return new MagazinesViewModel(configProvider.get(), pharmacyManagerProvider.get(), userManagerProvider.get());
  }
}
