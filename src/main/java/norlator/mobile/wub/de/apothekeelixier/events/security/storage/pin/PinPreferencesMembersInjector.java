/*
 * Sets the AppPreferences field of an existing PinPreferences, either from the provider held by an
 * injector instance or, through the static method, from a value the caller supplies.
 */
package norlator.mobile.wub.de.apothekeelixier.events.security.storage.pin;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

public final class PinPreferencesMembersInjector implements MembersInjector<PinPreferences> {
  @Override
  public void injectMembers(PinPreferences instance) {
    injectMAppPreferences(instance, appPreferencesProvider.get());
  }

  public static MembersInjector<PinPreferences> create(
      Provider<AppPreferences> appPreferencesProvider) {
    return new PinPreferencesMembersInjector(appPreferencesProvider);
  }

  public static void injectMAppPreferences(PinPreferences instance, AppPreferences appPreferences) {
    // The direct write relies on the package-private field and the shared package; any value
    // already in the field is replaced.
    instance.mAppPreferences = appPreferences;
  }

  private PinPreferencesMembersInjector(Provider<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  private final Provider<AppPreferences> appPreferencesProvider;
}
