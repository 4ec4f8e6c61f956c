/*
 * Wraps an Android Context from the stored provider in a new HasLocationPermission on each get.
 * The Context is fetched at that call, not when the factory is built.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.homescreen.usecases;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextFactory implements Factory<HasLocationPermission> {
  private final Provider<Context> contextProvider;

  public ContextFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextFactory create(Provider<Context> contextProvider) {
    return new ContextFactory(contextProvider);
  }

  public static HasLocationPermission newInstance(Provider<Context> contextProvider) {
    // No check is made here, so whatever the provider returns is handed straight to the
    // constructor.
    return new HasLocationPermission(contextProvider.get());
  }

  @Override
  public HasLocationPermission get() {
    return newInstance(contextProvider);
  }
}
