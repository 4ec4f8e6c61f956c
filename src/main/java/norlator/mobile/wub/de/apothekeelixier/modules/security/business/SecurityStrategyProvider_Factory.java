/*
 * Builds SecurityManager objects for dependency injection, despite the class name, from
 * SecurityPreferences and a SecurityStrategyManager. Each get resolves both providers through
 * provideInstance and constructs a new manager.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.security.business;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.events.security.storage.SecurityPreferences;

import javax.inject.Provider;

public final class SecurityStrategyProvider_Factory implements Factory<SecurityManager> {
  private final Provider<SecurityPreferences> persistenceProvider;

  /**
   * Yields the SecurityStrategyManager passed as the second constructor argument, not an
   * individual strategy.
   */
  private final Provider<SecurityStrategyManager> strategyProvider;

  public SecurityStrategyProvider_Factory(Provider<SecurityPreferences> persistenceProvider,
      Provider<SecurityStrategyManager> strategyProvider) {
    this.persistenceProvider = persistenceProvider;
    this.strategyProvider = strategyProvider;
  }

  @Override
  public SecurityManager get() {
    return provideInstance(persistenceProvider, strategyProvider);
  }

  public static SecurityStrategyProvider_Factory create(
      Provider<SecurityPreferences> persistenceProvider,
      Provider<SecurityStrategyManager> strategyProvider) {
    return new SecurityStrategyProvider_Factory(persistenceProvider, strategyProvider);
  }

  public static SecurityManager provideInstance(
      Provider<SecurityPreferences> persistenceProvider,
      Provider<SecurityStrategyManager> strategyProvider) {
    // Preferences are resolved before the strategy manager, matching the SecurityManager
    // constructor order.
    return new SecurityManager(persistenceProvider.get(), strategyProvider.get());
  }
}
