/*
 * Dagger factory that builds a new PrivacySaver around the AppPreferences returned by its
 * provider; get delegates to the static provideInstance.
 */
package norlator.mobile.wub.de.apothekeelixier.events.simple.business;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

public final class PreferenceCacheFactory implements Factory<PrivacySaver> {
  private final Provider<AppPreferences> appPreferencesProvider;

  public PreferenceCacheFactory(Provider<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public PrivacySaver get() {
    return provideInstance(appPreferencesProvider);
  }

  public static PreferenceCacheFactory create(Provider<AppPreferences> appPreferencesProvider) {
    return new PreferenceCacheFactory(appPreferencesProvider);
  }

  /**
   * The provider is resolved on each call rather than in the constructor, so each PrivacySaver
   * gets whatever the provider returns at that moment.
   */
  public static PrivacySaver provideInstance(Provider<AppPreferences> appPreferencesProvider) {
    return new PrivacySaver(appPreferencesProvider.get());
  }
}
