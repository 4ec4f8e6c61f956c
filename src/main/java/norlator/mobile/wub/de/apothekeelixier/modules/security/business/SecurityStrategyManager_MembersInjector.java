/*
 * Fills the four injected fields of an existing SecurityStrategyManager. injectMembers resolves
 * the SecurityPreferences provider to a value but assigns the PIN, pattern and none strategy
 * providers as providers, so strategies are created only when the manager asks for them. The
 * static inject methods assign one field each, and SecurityStrategyManager_Factory also uses them
 * when it builds a manager.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.security.business;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.events.security.storage.SecurityPreferences;
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.pattern.PatternPresenter;
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.pin.PinPresenter;

import javax.inject.Provider;

public final class SecurityStrategyManager_MembersInjector implements MembersInjector<SecurityStrategyManager> {
  private final Provider<SecurityPreferences> mPersistenceProvider;

  private final Provider<PinPresenter> mPinStrategyProvider;

  private final Provider<PatternPresenter> mPatternStrategyProvider;

  private final Provider<NoneSecurityStrategy> mNoneStrategyProvider;

  public SecurityStrategyManager_MembersInjector(
      Provider<SecurityPreferences> mPersistenceProvider,
      Provider<PinPresenter> mPinStrategyProvider,
      Provider<PatternPresenter> mPatternStrategyProvider,
      Provider<NoneSecurityStrategy> mNoneStrategyProvider) {
    this.mPersistenceProvider = mPersistenceProvider;
    this.mPinStrategyProvider = mPinStrategyProvider;
    this.mPatternStrategyProvider = mPatternStrategyProvider;
    this.mNoneStrategyProvider = mNoneStrategyProvider;
  }

  /**
   * Assignment order does not matter here, since each call writes a separate field and none reads
   * another; the factory uses a different order for the same effect.
   */
  @Override
  public void injectMembers(SecurityStrategyManager instance) {
    injectMPersistence(instance, mPersistenceProvider.get());
    injectMPatternStrategyProvider(instance, mPatternStrategyProvider);
    injectMPinStrategyProvider(instance, mPinStrategyProvider);
    injectMNoneStrategyProvider(instance, mNoneStrategyProvider);
  }

  /**
   * Writes the package-visible field directly; a later call replaces the earlier value.
   */
  public static void injectMPersistence(SecurityStrategyManager instance,
      SecurityPreferences mPersistence) {
    instance.mPersistence = mPersistence;
  }

  /**
   * Stores the provider itself, so each later get on it, made by the manager, decides whether a
   * new strategy is created.
   */
  public static void injectMNoneStrategyProvider(SecurityStrategyManager instance,
      Provider<NoneSecurityStrategy> mNoneStrategyProvider) {
    instance.mNoneStrategyProvider = mNoneStrategyProvider;
  }

  public static void injectMPatternStrategyProvider(SecurityStrategyManager instance,
      Provider<PatternPresenter> mPatternStrategyProvider) {
    instance.mPatternStrategyProvider = mPatternStrategyProvider;
  }

  public static void injectMPinStrategyProvider(SecurityStrategyManager instance,
      Provider<PinPresenter> mPinStrategyProvider) {
    instance.mPinStrategyProvider = mPinStrategyProvider;
  }
}
