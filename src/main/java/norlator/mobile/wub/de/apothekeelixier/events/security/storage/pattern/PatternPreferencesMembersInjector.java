/*
 * Assigns AppPreferences to the field of an already constructed PatternPreferences. injectMembers
 * draws the value from the provider held here, and the static injectMAppPreferences lets factories
 * pass a value they already resolved.
 */
package norlator.mobile.wub.de.apothekeelixier.events.security.storage.pattern;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

public final class PatternPreferencesMembersInjector implements
    MembersInjector<PatternPreferences> {
  @Override
  public void injectMembers(PatternPreferences instance) {
    injectMAppPreferences(instance, appPreferencesProvider.get());
  }

  public static MembersInjector<PatternPreferences> create(
      Provider<AppPreferences> appPreferencesProvider) {
    return new PatternPreferencesMembersInjector(appPreferencesProvider);
  }

  public static void injectMAppPreferences(PatternPreferences instance, AppPreferences appPreferences) {
    // This works only because both classes share a package and the field is package-private. A
    // second call overwrites the earlier value.
    instance.mAppPreferences = appPreferences;
  }

  private PatternPreferencesMembersInjector(
      Provider<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  private final Provider<AppPreferences> appPreferencesProvider;
}
