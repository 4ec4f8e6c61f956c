/*
 * Builds MainPresenter objects for Dagger from six dependencies: app preferences, a tracking
 * controller, a security manager, a pharmacy details loader, a main messages use case and an
 * onboarding status use case. The providers are captured at construction. get() passes them to the
 * static newInstance, which resolves each once and calls the presenter constructor, so every call
 * makes a new presenter.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.main;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController;
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.SecurityManager;
import norlator.mobile.wub.de.apothekeelixier.ui.main.dialogs.MainMessagesUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.main.dialogs.OnboardingStatusUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.PharmacyDetailsLoader;
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

public final class MainStateFactory implements Factory<MainPresenter> {
  /**
   * Each field pairs with the constructor parameter of the same name. Its type, not its name,
   * decides which MainPresenter argument it feeds.
   */
  private final Provider<AppPreferences> utilsProvider;

  private final Provider<TrackingController> drugRepositoryProvider;

  private final Provider<SecurityManager> securityProvider;

  private final Provider<PharmacyDetailsLoader> startHelperProvider;

  private final Provider<MainMessagesUseCase> navigationProvider;

  private final Provider<OnboardingStatusUseCase> onboardingProvider;

  public MainStateFactory(Provider<AppPreferences> utilsProvider,
      Provider<TrackingController> drugRepositoryProvider,
      Provider<SecurityManager> securityProvider,
      Provider<PharmacyDetailsLoader> startHelperProvider,
      Provider<MainMessagesUseCase> navigationProvider,
      Provider<OnboardingStatusUseCase> onboardingProvider) {
    this.utilsProvider = utilsProvider;
    this.drugRepositoryProvider = drugRepositoryProvider;
    this.securityProvider = securityProvider;
    this.startHelperProvider = startHelperProvider;
    this.navigationProvider = navigationProvider;
    this.onboardingProvider = onboardingProvider;
  }

  public static MainStateFactory create(Provider<AppPreferences> utilsProvider,
      Provider<TrackingController> drugRepositoryProvider,
      Provider<SecurityManager> securityProvider,
      Provider<PharmacyDetailsLoader> startHelperProvider,
      Provider<MainMessagesUseCase> navigationProvider,
      Provider<OnboardingStatusUseCase> onboardingProvider) {
    return new MainStateFactory(utilsProvider, drugRepositoryProvider, securityProvider,
        startHelperProvider, navigationProvider, onboardingProvider);
  }

  public static MainPresenter newInstance(Provider<AppPreferences> utilsProvider,
      Provider<TrackingController> drugRepositoryProvider,
      Provider<SecurityManager> securityProvider,
      Provider<PharmacyDetailsLoader> startHelperProvider,
      Provider<MainMessagesUseCase> navigationProvider,
      Provider<OnboardingStatusUseCase> onboardingProvider) {
    // Arguments are positional and must match MainPresenter's constructor: preferences, tracking,
    // security, loader, messages, onboarding. Providers are read left to right, so if one throws,
    // the ones after it are never queried and no presenter is built.
    return new MainPresenter(utilsProvider.get(), drugRepositoryProvider.get(), securityProvider.get(), startHelperProvider.get(), navigationProvider.get(), onboardingProvider.get());
  }

  @Override
  public MainPresenter get() {
    // The providers are passed instead of values, so resolution happens inside newInstance on
    // every call.
    return newInstance(utilsProvider, drugRepositoryProvider, securityProvider, startHelperProvider, navigationProvider, onboardingProvider);
  }
}
