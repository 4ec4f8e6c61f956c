/*
 * Dagger factory that builds a VersionMigration from the AppPreferences a provider supplies. get
 * hands its stored provider to the static provideInstance, so each call resolves the provider
 * again and constructs a new VersionMigration.
 */
package norlator.mobile.wub.de.apothekeelixier.events.migration2;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

public final class CoreStorageFactory implements Factory<VersionMigration> {
  private final Provider<AppPreferences> appPreferencesProvider;

  public CoreStorageFactory(Provider<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public VersionMigration get() {
    return provideInstance(appPreferencesProvider);
  }

  public static CoreStorageFactory create(Provider<AppPreferences> appPreferencesProvider) {
    return new CoreStorageFactory(appPreferencesProvider);
  }

  /**
   * The method is static so the same construction runs with or without a factory instance. The
   * provider is only resolved here, not when the factory is created.
   */
  public static VersionMigration provideInstance(Provider<AppPreferences> appPreferencesProvider) {
    return new VersionMigration(appPreferencesProvider.get());
  }
}
