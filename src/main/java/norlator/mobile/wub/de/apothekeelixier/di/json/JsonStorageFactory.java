/*
 * Supplies StoredUserManager objects that combine a UserPersistence, AppPreferences and a Gson
 * instance. get() forwards its three stored providers to the static provideInstance, which
 * resolves each one and constructs the manager. The UserPersistence it receives is the same type
 * that JsonRepositoryFactory in this package produces.
 */
package norlator.mobile.wub.de.apothekeelixier.di.json;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

public final class JsonStorageFactory implements Factory<StoredUserManager> {
  private final Provider<UserPersistence> jsonRepositoryProvider;

  private final Provider<AppPreferences> coreUtilsProvider;

  private final Provider<com.google.gson.Gson> gsonProvider;

  public JsonStorageFactory(
      Provider<UserPersistence> jsonRepositoryProvider,
      Provider<AppPreferences> coreUtilsProvider,
      Provider<com.google.gson.Gson> gsonProvider) {
    this.jsonRepositoryProvider = jsonRepositoryProvider;
    this.coreUtilsProvider = coreUtilsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public StoredUserManager get() {
    return provideInstance(jsonRepositoryProvider, coreUtilsProvider, gsonProvider);
  }

  /**
   * Only stores the providers, so obtaining the factory triggers no construction of any
   * dependency; that happens only when get() is called.
   */
  public static JsonStorageFactory create(
      Provider<UserPersistence> jsonRepositoryProvider,
      Provider<AppPreferences> coreUtilsProvider,
      Provider<com.google.gson.Gson> gsonProvider) {
    return new JsonStorageFactory(jsonRepositoryProvider, coreUtilsProvider, gsonProvider);
  }

  public static StoredUserManager provideInstance(
      Provider<UserPersistence> jsonRepositoryProvider,
      Provider<AppPreferences> coreUtilsProvider,
      Provider<com.google.gson.Gson> gsonProvider) {
    return new StoredUserManager(jsonRepositoryProvider.get(), coreUtilsProvider.get(), gsonProvider.get());
  }
}
