/*
 * Dagger factory that holds four providers and, on each get(), resolves every provider once and
 * passes the four results to the BuildSplashScreenQueUseCase constructor. The create method only
 * stores the providers and resolves nothing. The static newInstance method does the actual
 * construction, so both paths build the use case the same way.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start.tasks;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.commons.drugs.ConnectivityChecker;

import javax.inject.Provider;

/**
 * Builds a BuildSplashScreenQueUseCase from a connectivity checker, a pharmacy setup check, a
 * MigrationStateHolder and a MigrationState; each get() gives a new sequence.
 */
public final class AvoMigrationProblemScreenFactory implements Factory<BuildSplashScreenQueUseCase> {
  private final Provider<ConnectivityChecker> commonsProvider;

  private final Provider<PharmacySetupCheck> pharmacyUseCaseProvider;

  /**
   * Supplies a MigrationStateHolder, the type StartScreenPresenterFactory builds from a pharmacy
   * loader, a migration check and the onboarding manager.
   */
  private final Provider<MigrationStateHolder> presenterProvider;

  /**
   * If this provider is backed by DefaultInstanceFactory, each built use case receives its own new
   * MigrationState rather than a shared one.
   */
  private final Provider<MigrationState> migrationStateProvider;

  public AvoMigrationProblemScreenFactory(Provider<ConnectivityChecker> commonsProvider,
      Provider<PharmacySetupCheck> pharmacyUseCaseProvider,
      Provider<MigrationStateHolder> presenterProvider,
      Provider<MigrationState> migrationStateProvider) {
    this.commonsProvider = commonsProvider;
    this.pharmacyUseCaseProvider = pharmacyUseCaseProvider;
    this.presenterProvider = presenterProvider;
    this.migrationStateProvider = migrationStateProvider;
  }

  @Override
  public BuildSplashScreenQueUseCase get() {
    // Delegates to the static newInstance, so get() and direct calls construct the use case
    // identically.
    return newInstance(commonsProvider, pharmacyUseCaseProvider, presenterProvider, migrationStateProvider);
  }

  public static AvoMigrationProblemScreenFactory create(
      Provider<ConnectivityChecker> commonsProvider,
      Provider<PharmacySetupCheck> pharmacyUseCaseProvider,
      Provider<MigrationStateHolder> presenterProvider,
      Provider<MigrationState> migrationStateProvider) {
    return new AvoMigrationProblemScreenFactory(commonsProvider, pharmacyUseCaseProvider, presenterProvider, migrationStateProvider);
  }

  public static BuildSplashScreenQueUseCase newInstance(Provider<ConnectivityChecker> commonsProvider,
      Provider<PharmacySetupCheck> pharmacyUseCaseProvider,
      Provider<MigrationStateHolder> presenterProvider,
      Provider<MigrationState> migrationStateProvider) {
    // Arguments follow the constructor order: connectivity checker, pharmacy setup check, state
    // holder, state. The providers are resolved left to right at this point.
    return new BuildSplashScreenQueUseCase(commonsProvider.get(), pharmacyUseCaseProvider.get(), presenterProvider.get(), migrationStateProvider.get());
  }
}
