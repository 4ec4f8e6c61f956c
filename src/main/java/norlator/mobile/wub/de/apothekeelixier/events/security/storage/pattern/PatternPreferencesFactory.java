/*
 * Dagger factory that builds PatternPreferences in two steps: a no-argument constructor call, then
 * assigning mAppPreferences through PatternPreferencesMembersInjector, because the class receives
 * its dependency as a field.
 */
package norlator.mobile.wub.de.apothekeelixier.events.security.storage.pattern;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

public final class PatternPreferencesFactory implements Factory<PatternPreferences> {
  private final Provider<AppPreferences> appPreferencesProvider;

  public PatternPreferencesFactory(Provider<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public PatternPreferences get() {
    // Each call returns a new, fully injected instance and resolves the provider again.
    return provideInstance(appPreferencesProvider);
  }

  public static PatternPreferencesFactory create(
      Provider<AppPreferences> appPreferencesProvider) {
    return new PatternPreferencesFactory(appPreferencesProvider);
  }

  public static PatternPreferences provideInstance(
      Provider<AppPreferences> appPreferencesProvider) {
    PatternPreferences instance = new PatternPreferences();
    // Without this step getPattern, savePattern and clearPattern would use an unset field.
    PatternPreferencesMembersInjector.injectMAppPreferences(instance, appPreferencesProvider.get());
    return instance;
  }
}
