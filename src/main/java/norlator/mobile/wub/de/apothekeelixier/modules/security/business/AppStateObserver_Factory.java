/*
 * Builds AppStateObserver instances for dependency injection from a SecurityPreferences provider
 * and an AppPreferences provider, creating a new observer on every get call through
 * provideInstance.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.security.business;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.events.security.storage.SecurityPreferences;
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

public final class AppStateObserver_Factory implements Factory<AppStateObserver> {
  private final Provider<SecurityPreferences> preferencesProvider;

  /**
   * Despite its name, this provider yields AppPreferences, which becomes the observer's second
   * constructor argument.
   */
  private final Provider<AppPreferences> clockProvider;

  public AppStateObserver_Factory(Provider<SecurityPreferences> preferencesProvider,
      Provider<AppPreferences> clockProvider) {
    this.preferencesProvider = preferencesProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public AppStateObserver get() {
    return provideInstance(preferencesProvider, clockProvider);
  }

  /**
   * Wraps the two providers without resolving them; resolution waits until get.
   */
  public static AppStateObserver_Factory create(
      Provider<SecurityPreferences> preferencesProvider, Provider<AppPreferences> clockProvider) {
    return new AppStateObserver_Factory(preferencesProvider, clockProvider);
  }

  public static AppStateObserver provideInstance(
      Provider<SecurityPreferences> preferencesProvider, Provider<AppPreferences> clockProvider) {
    return new AppStateObserver(preferencesProvider.get(), clockProvider.get());
  }
}
