/*
 * Dagger factory that builds a StyleRepository from a Context, AppPreferences and a Gson instance.
 * The constructor and create only keep the providers. get() resolves all three and returns a new
 * repository on each call.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.homescreen.business;

import android.content.Context;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

public final class HomescreenSettingsFactory implements Factory<StyleRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<AppPreferences> resourceHelperProvider;

  private final Provider<com.google.gson.Gson> gsonProvider;

  public HomescreenSettingsFactory(
      Provider<Context> contextProvider,
      Provider<AppPreferences> resourceHelperProvider,
      Provider<com.google.gson.Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.resourceHelperProvider = resourceHelperProvider;
    this.gsonProvider = gsonProvider;
  }

  public static HomescreenSettingsFactory create(
      Provider<Context> contextProvider,
      Provider<AppPreferences> resourceHelperProvider,
      Provider<com.google.gson.Gson> gsonProvider) {
    return new HomescreenSettingsFactory(contextProvider, resourceHelperProvider, gsonProvider);
  }

  /**
   * The repository receives the resolved Gson, so its JSON handling uses whatever configuration
   * the Gson provider supplies.
   */
  public static StyleRepository newInstance(
      Provider<Context> contextProvider, Provider<AppPreferences> resourceHelperProvider,
      Provider<com.google.gson.Gson> gsonProvider) {
    return new StyleRepository(contextProvider.get(), resourceHelperProvider.get(), gsonProvider.get());
  }

  @Override
  public StyleRepository get() {
    return newInstance(
        contextProvider, resourceHelperProvider, gsonProvider);
  }
}
