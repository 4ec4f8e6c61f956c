/*
 * Supplies UserPersistence objects built from AppPreferences and a Gson instance. Both
 * dependencies are held as providers and are only resolved when get() or the static
 * provideInstance runs, so constructing the factory looks up nothing. get() and provideInstance
 * share one construction path.
 */
package norlator.mobile.wub.de.apothekeelixier.di.json;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

public final class JsonRepositoryFactory implements Factory<UserPersistence> {
  private final Provider<AppPreferences> coreUtilsProvider;

  private final Provider<com.google.gson.Gson> gsonProvider;

  public JsonRepositoryFactory(
      Provider<AppPreferences> coreUtilsProvider,
      Provider<com.google.gson.Gson> gsonProvider) {
    this.coreUtilsProvider = coreUtilsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public UserPersistence get() {
    return provideInstance(coreUtilsProvider, gsonProvider);
  }

  public static JsonRepositoryFactory create(
      Provider<AppPreferences> coreUtilsProvider,
      Provider<com.google.gson.Gson> gsonProvider) {
    return new JsonRepositoryFactory(coreUtilsProvider, gsonProvider);
  }

  public static UserPersistence provideInstance(
      Provider<AppPreferences> coreUtilsProvider,
      Provider<com.google.gson.Gson> gsonProvider) {
    // The providers are resolved in parameter order, preferences first and Gson second, and a
    // fresh UserPersistence is made on each call.
    return new UserPersistence(coreUtilsProvider.get(), gsonProvider.get());
  }
}
