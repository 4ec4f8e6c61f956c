/*
 * Dagger factory that creates a new PharmacySetupCheck around a PharmacyManager for each get().
 * These checks are the second constructor argument of the BuildSplashScreenQueUseCase built by
 * AvoMigrationProblemScreenFactory.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start.tasks;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;

import javax.inject.Provider;

public final class PharmacyUseCaseFactory implements Factory<PharmacySetupCheck> {
  private final Provider<PharmacyManager> pharmacyManagerProvider;

  public PharmacyUseCaseFactory(Provider<PharmacyManager> pharmacyManagerProvider) {
    this.pharmacyManagerProvider = pharmacyManagerProvider;
  }

  @Override
  public PharmacySetupCheck get() {
    return newInstance(pharmacyManagerProvider);
  }

  public static PharmacyUseCaseFactory create(Provider<PharmacyManager> pharmacyManagerProvider) {
    return new PharmacyUseCaseFactory(pharmacyManagerProvider);
  }

  public static PharmacySetupCheck newInstance(Provider<PharmacyManager> pharmacyManagerProvider) {
    // The create method stores only the provider. The manager is resolved here, once for each
    // check built.
    return new PharmacySetupCheck(pharmacyManagerProvider.get());
  }
}
