/*
 * Dagger factory that produces a PrivacyReader from an AppPreferences and an Android Context, each
 * taken from a provider. get forwards to the static provideInstance, which resolves the
 * preferences provider and then the context provider and passes both to the constructor, creating
 * a new reader on every call.
 */
package norlator.mobile.wub.de.apothekeelixier.events.simple.business;

import android.content.Context;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

public final class ContextDataStoreFactory implements Factory<PrivacyReader> {
  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<Context> contextProvider;

  public ContextDataStoreFactory(Provider<AppPreferences> appPreferencesProvider,
      Provider<Context> contextProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PrivacyReader get() {
    return provideInstance(appPreferencesProvider, contextProvider);
  }

  public static ContextDataStoreFactory create(Provider<AppPreferences> appPreferencesProvider,
      Provider<Context> contextProvider) {
    return new ContextDataStoreFactory(appPreferencesProvider, contextProvider);
  }

  public static PrivacyReader provideInstance(Provider<AppPreferences> appPreferencesProvider,
      Provider<Context> contextProvider) {
    // The arguments follow the PrivacyReader constructor's order: preferences first, then the
    // context.
    return new PrivacyReader(appPreferencesProvider.get(), contextProvider.get());
  }
}
