/*
 * Supplies CachedUserLoader objects, each built around a ReservationUserState taken from a single
 * provider. get forwards to newInstance, which resolves the provider and constructs a new loader
 * on every call, so this factory caches nothing.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.ReservationUserState;

import javax.inject.Provider;

public final class ReservationHelperFactory implements Factory<CachedUserLoader> {
  private final Provider<ReservationUserState> helperProvider;

  public ReservationHelperFactory(Provider<ReservationUserState> helperProvider) {
    this.helperProvider = helperProvider;
  }

  public static ReservationHelperFactory create(Provider<ReservationUserState> helperProvider) {
    return new ReservationHelperFactory(helperProvider);
  }

  /**
   * A null provider fails here with a NullPointerException, not when create is called.
   */
  public static CachedUserLoader newInstance(Provider<ReservationUserState> helperProvider) {
    return new CachedUserLoader(helperProvider.get());
  }

  @Override
  public CachedUserLoader get() {
    return newInstance(helperProvider);
  }
}
