/*
 * Dagger members injector that fills four fields of an existing StartActivity. It holds one
 * provider for each field, and on injectMembers it asks each provider for an instance. Each value
 * is then written into the matching activity field through its own static setter. The four writes
 * touch separate fields and do not depend on each other's order. The setters can also be called on
 * their own to set a single field.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.dagger.activity.ViewModelFactory;
import norlator.mobile.wub.de.apothekeelixier.modules.onboarding.OnboardingManager;

import javax.inject.Provider;

public final class StartActivityMembersInjector implements MembersInjector<StartActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<OnboardingManager> onboardingManagerProvider;

  private final Provider<AvoMigrationProblemScreen> avoMigrationProblemScreenProvider;

  /**
   * This provider supplies ReselectPharmacyDialog instances, but they are stored in the activity
   * field named pharmacyDownloadErrorScreen, so the field name and the dialog type differ.
   */
  private final Provider<ReselectPharmacyDialog> pharmacyDownloadErrorScreenProvider;

  public StartActivityMembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<OnboardingManager> onboardingManagerProvider,
      Provider<AvoMigrationProblemScreen> avoMigrationProblemScreenProvider,
      Provider<ReselectPharmacyDialog> pharmacyDownloadErrorScreenProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.onboardingManagerProvider = onboardingManagerProvider;
    this.avoMigrationProblemScreenProvider = avoMigrationProblemScreenProvider;
    this.pharmacyDownloadErrorScreenProvider = pharmacyDownloadErrorScreenProvider;
  }

  @Override
  public void injectMembers(StartActivity instance) {
    // Each provider's get() runs at injection time, so the providers' scoping decides whether the
    // activity gets new or shared instances.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectOnboardingManager(instance, onboardingManagerProvider.get());
    injectAvoMigrationProblemScreen(instance, avoMigrationProblemScreenProvider.get());
    injectPharmacyDownloadErrorScreen(instance, pharmacyDownloadErrorScreenProvider.get());
  }

  public static void injectViewModelFactory(StartActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectOnboardingManager(StartActivity instance,
      OnboardingManager onboardingManager) {
    instance.onboardingManager = onboardingManager;
  }

  public static void injectAvoMigrationProblemScreen(StartActivity instance,
      AvoMigrationProblemScreen avoMigrationProblemScreen) {
    instance.avoMigrationProblemScreen = avoMigrationProblemScreen;
  }

  /**
   * Like the other setters, this is a single field assignment with no check, so passing null
   * leaves the activity field null.
   */
  public static void injectPharmacyDownloadErrorScreen(StartActivity instance,
      ReselectPharmacyDialog pharmacyDownloadErrorScreen) {
    instance.pharmacyDownloadErrorScreen = pharmacyDownloadErrorScreen;
  }
}
