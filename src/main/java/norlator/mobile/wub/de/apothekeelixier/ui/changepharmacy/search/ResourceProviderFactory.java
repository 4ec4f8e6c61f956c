/*
 * Creates BoundsCameraUpdate objects that need an Android Context; get resolves the context
 * provider and constructs a new BoundsCameraUpdate on each call.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResourceProviderFactory implements Factory<BoundsCameraUpdate> {
  private final Provider<Context> contextProvider;

  public ResourceProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BoundsCameraUpdate get() {
    return newInstance(contextProvider);
  }

  public static ResourceProviderFactory create(Provider<Context> contextProvider) {
    return new ResourceProviderFactory(contextProvider);
  }

  /**
   * The Context is fetched when this runs, so the object receives whichever Context the provider
   * supplies at that point.
   */
  public static BoundsCameraUpdate newInstance(Provider<Context> contextProvider) {
    return new BoundsCameraUpdate(contextProvider.get());
  }
}
