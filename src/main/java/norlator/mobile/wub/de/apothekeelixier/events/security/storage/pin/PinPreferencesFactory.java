/*
 * Dagger factory that creates PinPreferences with its no-argument constructor and then injects
 * mAppPreferences through PinPreferencesMembersInjector. get passes its stored provider to
 * provideInstance.
 */
package norlator.mobile.wub.de.apothekeelixier.events.security.storage.pin;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

public final class PinPreferencesFactory implements Factory<PinPreferences> {
  private final Provider<AppPreferences> appPreferencesProvider;

  public PinPreferencesFactory(Provider<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public PinPreferences get() {
    return provideInstance(appPreferencesProvider);
  }

  public static PinPreferencesFactory create(Provider<AppPreferences> appPreferencesProvider) {
    return new PinPreferencesFactory(appPreferencesProvider);
  }

  /**
   * The provider is resolved once per call, and each call yields a new PinPreferences that is
   * ready to use, since its field is set before return.
   */
  public static PinPreferences provideInstance(Provider<AppPreferences> appPreferencesProvider) {
    PinPreferences instance = new PinPreferences();
    PinPreferencesMembersInjector.injectMAppPreferences(instance, appPreferencesProvider.get());
    return instance;
  }
}
