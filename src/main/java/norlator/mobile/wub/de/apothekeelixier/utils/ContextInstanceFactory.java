/*
 * Dependency-injection factory that builds MapIntents from a Context provider.
 */
package norlator.mobile.wub.de.apothekeelixier.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextInstanceFactory implements Factory<MapIntents> {
  private final Provider<Context> contextProvider;

  public ContextInstanceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MapIntents get() {
    return newInstance(contextProvider);
  }

  public static ContextInstanceFactory create(Provider<Context> contextProvider) {
    return new ContextInstanceFactory(contextProvider);
  }

  public static MapIntents newInstance(Provider<Context> contextProvider) {
    // Each call reads the context and constructs a new MapIntents, so get() never reuses one.
    return new MapIntents(contextProvider.get());
  }
}
