/*
 * Sets the AppPreferences field of an already constructed DatabaseUpgradeHelper. injectMembers
 * resolves the provider on each call, while the static method takes a ready value and is also used
 * by PrefsHolderFactory.
 */
package norlator.mobile.wub.de.apothekeelixier.persistence;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

public final class PrefsHolderMembersInjector implements MembersInjector<DatabaseUpgradeHelper> {
  private final Provider<AppPreferences> appPreferencesProvider;

  public PrefsHolderMembersInjector(Provider<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public void injectMembers(DatabaseUpgradeHelper instance) {
    injectAppPreferences(instance, appPreferencesProvider.get());
  }

  public static void injectAppPreferences(DatabaseUpgradeHelper instance, AppPreferences appPreferences) {
    // Direct field write, so appPreferences must stay visible within this package.
    instance.appPreferences = appPreferences;
  }
}
