/*
 * Builds DatabaseUpgradeHelper with its no-argument constructor and then sets its AppPreferences
 * field, returning the object only once that field is filled.
 */
package norlator.mobile.wub.de.apothekeelixier.persistence;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

public final class PrefsHolderFactory implements Factory<DatabaseUpgradeHelper> {
  private final Provider<AppPreferences> appPreferencesProvider;

  public PrefsHolderFactory(Provider<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public DatabaseUpgradeHelper get() {
    return newInstance(appPreferencesProvider);
  }

  public static PrefsHolderFactory create(Provider<AppPreferences> appPreferencesProvider) {
    return new PrefsHolderFactory(appPreferencesProvider);
  }

  public static DatabaseUpgradeHelper newInstance(Provider<AppPreferences> appPreferencesProvider) {
    DatabaseUpgradeHelper instance = new DatabaseUpgradeHelper();
    // Calls the members injector's static setter directly, without an injector instance; the
    // preferences are resolved from the provider on each call.
    PrefsHolderMembersInjector.injectAppPreferences(instance, appPreferencesProvider.get());
    return instance;
  }
}
