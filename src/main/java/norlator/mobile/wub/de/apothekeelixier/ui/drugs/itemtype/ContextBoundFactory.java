/*
 * Dagger factory that builds an ItemTitleProvider from a Context. get() and the static newInstance
 * both pull one Context from the held provider and pass it to a new ItemTitleProvider.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextBoundFactory implements Factory<ItemTitleProvider> {
  private final Provider<Context> contextProvider;

  public ContextBoundFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ItemTitleProvider get() {
    return newInstance(contextProvider);
  }

  public static ContextBoundFactory create(Provider<Context> contextProvider) {
    return new ContextBoundFactory(contextProvider);
  }

  /**
   * Takes the provider rather than a Context, so the Context is fetched only when a provider
   * object is built, once per call.
   */
  public static ItemTitleProvider newInstance(Provider<Context> context) {
    return new ItemTitleProvider(context.get());
  }
}
