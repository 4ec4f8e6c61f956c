/*
 * Dependency-injection factory that builds AppPreferences from a Context provider.
 */
package norlator.mobile.wub.de.apothekeelixier.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPreferencesFactory implements Factory<AppPreferences> {
  private final Provider<Context> contextProvider;

  public AppPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPreferences get() {
    return newInstance(contextProvider);
  }

  public static AppPreferencesFactory create(Provider<Context> contextProvider) {
    return new AppPreferencesFactory(contextProvider);
  }

  public static AppPreferences newInstance(Provider<Context> contextProvider) {
    // Each call reads the context and builds a new AppPreferences, so get() never reuses an
    // instance.
    return new AppPreferences(contextProvider.get());
  }
}
