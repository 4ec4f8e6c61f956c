/*
 * Fills the AppPreferences field of an existing SecurityPreferences. injectMembers takes the value
 * from the stored provider, while the static injectMAppPreferences assigns a value the caller
 * already holds, as the factory does.
 */
package norlator.mobile.wub.de.apothekeelixier.events.security.storage;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

public final class SecurityPreferencesMembersInjector implements
    MembersInjector<SecurityPreferences> {
  @Override
  public void injectMembers(SecurityPreferences instance) {
    injectMAppPreferences(instance, appPreferencesProvider.get());
  }

  public static MembersInjector<SecurityPreferences> create(
      Provider<AppPreferences> appPreferencesProvider) {
    return new SecurityPreferencesMembersInjector(appPreferencesProvider);
  }

  public static void injectMAppPreferences(SecurityPreferences instance, AppPreferences appPreferences) {
    // The field is package-private, and this class is in the same package, so it can write it
    // directly; any earlier value is replaced.
    instance.mAppPreferences = appPreferences;
  }

  private SecurityPreferencesMembersInjector(
      Provider<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  private final Provider<AppPreferences> appPreferencesProvider;
}
