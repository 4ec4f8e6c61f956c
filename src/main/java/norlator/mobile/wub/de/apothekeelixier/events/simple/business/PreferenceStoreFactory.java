/*
 * Dagger factory that builds a new ImprintSaver around the AppPreferences its provider yields; get
 * delegates to the static provideInstance.
 */
package norlator.mobile.wub.de.apothekeelixier.events.simple.business;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

public final class PreferenceStoreFactory implements Factory<ImprintSaver> {
  private final Provider<AppPreferences> appPreferencesProvider;

  public PreferenceStoreFactory(Provider<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public ImprintSaver get() {
    return provideInstance(appPreferencesProvider);
  }

  public static PreferenceStoreFactory create(Provider<AppPreferences> appPreferencesProvider) {
    return new PreferenceStoreFactory(appPreferencesProvider);
  }

  /**
   * The method is static so construction also works without a factory object, given only the
   * provider.
   */
  public static ImprintSaver provideInstance(Provider<AppPreferences> appPreferencesProvider) {
    return new ImprintSaver(appPreferencesProvider.get());
  }
}
