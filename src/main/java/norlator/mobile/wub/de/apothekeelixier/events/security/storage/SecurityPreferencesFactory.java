/*
 * Dagger factory for SecurityPreferences. The class takes its dependency by field injection, so
 * provideInstance first calls the empty constructor and then sets mAppPreferences through
 * SecurityPreferencesMembersInjector before returning the object.
 */
package norlator.mobile.wub.de.apothekeelixier.events.security.storage;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

public final class SecurityPreferencesFactory implements Factory<SecurityPreferences> {
  private final Provider<AppPreferences> appPreferencesProvider;

  public SecurityPreferencesFactory(Provider<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public SecurityPreferences get() {
    return provideInstance(appPreferencesProvider);
  }

  public static SecurityPreferencesFactory create(Provider<AppPreferences> appPreferencesProvider) {
    return new SecurityPreferencesFactory(appPreferencesProvider);
  }

  /**
   * The returned object's mAppPreferences is still unset. It must be injected before any
   * preference method is called.
   */
  public static SecurityPreferences newInstance() {
    return new SecurityPreferences();
  }

  public static SecurityPreferences provideInstance(
      Provider<AppPreferences> appPreferencesProvider) {
    SecurityPreferences instance = new SecurityPreferences();
    // Injection has to happen before the instance is returned, because every SecurityPreferences
    // method reads this field.
    SecurityPreferencesMembersInjector.injectMAppPreferences(instance, appPreferencesProvider.get());
    return instance;
  }
}
