/*
 * Dagger factory that produces an ImprintReader from an AppPreferences and an Android Context. get
 * passes both stored providers to provideInstance, which resolves them per call and builds a new
 * reader each time.
 */
package norlator.mobile.wub.de.apothekeelixier.events.simple.business;

import android.content.Context;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

public final class ContextStorageFactory implements Factory<ImprintReader> {
  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<Context> contextProvider;

  public ContextStorageFactory(Provider<AppPreferences> appPreferencesProvider,
      Provider<Context> contextProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ImprintReader get() {
    return provideInstance(appPreferencesProvider, contextProvider);
  }

  public static ContextStorageFactory create(Provider<AppPreferences> appPreferencesProvider,
      Provider<Context> contextProvider) {
    return new ContextStorageFactory(appPreferencesProvider, contextProvider);
  }

  public static ImprintReader provideInstance(Provider<AppPreferences> appPreferencesProvider,
      Provider<Context> contextProvider) {
    // The preferences come before the context, matching the ImprintReader constructor's parameter
    // order. Neither provider is touched until this runs.
    return new ImprintReader(appPreferencesProvider.get(), contextProvider.get());
  }
}
