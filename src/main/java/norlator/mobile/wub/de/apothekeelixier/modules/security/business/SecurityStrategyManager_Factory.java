/*
 * Creates SecurityStrategyManager objects for dependency injection through field injection rather
 * than constructor arguments. provideInstance builds the manager with its empty constructor, then
 * fills its four fields through SecurityStrategyManager_MembersInjector. The preferences are
 * resolved once and stored as a value, while the PIN, pattern and none strategy providers are
 * stored unresolved so the manager can create strategies on demand. Each get call therefore
 * produces a new manager.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.security.business;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.events.security.storage.SecurityPreferences;
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.pattern.PatternPresenter;
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.pin.PinPresenter;

import javax.inject.Provider;

public final class SecurityStrategyManager_Factory implements Factory<SecurityStrategyManager> {
  private final Provider<SecurityPreferences> persistenceProvider;

  private final Provider<PinPresenter> pinStrategyProvider;

  private final Provider<PatternPresenter> patternStrategyProvider;

  private final Provider<NoneSecurityStrategy> noneStrategyProvider;

  public SecurityStrategyManager_Factory(Provider<SecurityPreferences> persistenceProvider,
      Provider<PinPresenter> pinStrategyProvider,
      Provider<PatternPresenter> patternStrategyProvider,
      Provider<NoneSecurityStrategy> noneStrategyProvider) {
    this.persistenceProvider = persistenceProvider;
    this.pinStrategyProvider = pinStrategyProvider;
    this.patternStrategyProvider = patternStrategyProvider;
    this.noneStrategyProvider = noneStrategyProvider;
  }

  @Override
  public SecurityStrategyManager get() {
    return provideInstance(persistenceProvider, pinStrategyProvider, patternStrategyProvider, noneStrategyProvider);
  }

  public static SecurityStrategyManager_Factory create(
      Provider<SecurityPreferences> persistenceProvider, Provider<PinPresenter> pinStrategyProvider,
      Provider<PatternPresenter> patternStrategyProvider,
      Provider<NoneSecurityStrategy> noneStrategyProvider) {
    return new SecurityStrategyManager_Factory(persistenceProvider, pinStrategyProvider, patternStrategyProvider, noneStrategyProvider);
  }

  public static SecurityStrategyManager provideInstance(
      Provider<SecurityPreferences> persistenceProvider, Provider<PinPresenter> pinStrategyProvider,
      Provider<PatternPresenter> patternStrategyProvider,
      Provider<NoneSecurityStrategy> noneStrategyProvider) {
    // The fields are null until the injector calls below finish, so the instance must not be used
    // before it is returned.
    SecurityStrategyManager instance = newSecurityStrategyManager();
    // Calling persistenceProvider.get here means a failing preferences binding stops construction
    // before any strategy provider is stored.
    SecurityStrategyManager_MembersInjector.injectMPersistence(instance, persistenceProvider.get());
    SecurityStrategyManager_MembersInjector.injectMPinStrategyProvider(instance, pinStrategyProvider);
    SecurityStrategyManager_MembersInjector.injectMPatternStrategyProvider(instance, patternStrategyProvider);
    SecurityStrategyManager_MembersInjector.injectMNoneStrategyProvider(instance, noneStrategyProvider);
    return instance;
  }

  /**
   * Plain construction with no fields set; callers that use it directly must inject the four
   * fields themselves.
   */
  public static SecurityStrategyManager newSecurityStrategyManager() {
    return new SecurityStrategyManager();
  }
}
