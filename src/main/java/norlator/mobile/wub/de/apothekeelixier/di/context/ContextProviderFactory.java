/*
 * Builds a TrackingPreferences from an Android Context. The instance form keeps a Context provider
 * and defers to the static provideInstance, which resolves the Context and constructs a new object
 * on every call.
 */
package norlator.mobile.wub.de.apothekeelixier.di.context;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextProviderFactory implements Factory<TrackingPreferences> {
  private final Provider<Context> contextProvider;

  public ContextProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TrackingPreferences get() {
    return provideInstance(contextProvider);
  }

  public static ContextProviderFactory create(Provider<Context> contextProvider) {
    return new ContextProviderFactory(contextProvider);
  }

  public static TrackingPreferences provideInstance(Provider<Context> contextProvider) {
    return new TrackingPreferences(contextProvider.get());
  }
}
