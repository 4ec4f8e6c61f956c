/*
 * Dagger factory for MigrationStateHolder, the object AvoMigrationProblemScreenFactory passes to
 * BuildSplashScreenQueUseCase. Each get() resolves three providers and builds a new holder from a
 * pharmacy details loader, a data migration check and the onboarding manager. One call can
 * therefore also trigger the lookups behind PharmacyLoaderFactory and DataSourceFactory.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start.tasks;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.onboarding.OnboardingManager;

import javax.inject.Provider;

public final class StartScreenPresenterFactory implements Factory<MigrationStateHolder> {
  /**
   * Supplies PharmacyDetailsLoader instances, such as those PharmacyLoaderFactory builds.
   */
  private final Provider<PharmacyDetailsLoader> loaderProvider;

  /**
   * Supplies DataMigrationNeededCheck instances, such as those DataSourceFactory builds.
   */
  private final Provider<DataMigrationNeededCheck> dataSourceProvider;

  private final Provider<OnboardingManager> onboardingManagerProvider;

  public StartScreenPresenterFactory(Provider<PharmacyDetailsLoader> loaderProvider,
      Provider<DataMigrationNeededCheck> dataSourceProvider,
      Provider<OnboardingManager> onboardingManagerProvider) {
    this.loaderProvider = loaderProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.onboardingManagerProvider = onboardingManagerProvider;
  }

  @Override
  public MigrationStateHolder get() {
    return newInstance(loaderProvider, dataSourceProvider, onboardingManagerProvider);
  }

  public static StartScreenPresenterFactory create(Provider<PharmacyDetailsLoader> loaderProvider,
      Provider<DataMigrationNeededCheck> dataSourceProvider,
      Provider<OnboardingManager> onboardingManagerProvider) {
    return new StartScreenPresenterFactory(loaderProvider, dataSourceProvider, onboardingManagerProvider);
  }

  public static MigrationStateHolder newInstance(Provider<PharmacyDetailsLoader> loaderProvider,
      Provider<DataMigrationNeededCheck> dataSourceProvider,
      Provider<OnboardingManager> onboardingManagerProvider) {
    // Arguments follow the constructor order: loader, check, manager. The providers are resolved
    // left to right at this point.
    return new MigrationStateHolder(loaderProvider.get(), dataSourceProvider.get(), onboardingManagerProvider.get());
  }
}
