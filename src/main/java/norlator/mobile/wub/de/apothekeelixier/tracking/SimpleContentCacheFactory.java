/*
 * Supplies ScreenTracker objects, each constructed around a TrackingController taken from the
 * stored provider. get() forwards to the static provideInstance, so both paths build the same way.
 */
package norlator.mobile.wub.de.apothekeelixier.tracking;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SimpleContentCacheFactory implements Factory<ScreenTracker> {
  private final Provider<TrackingController> simpleContentRepositoryProvider;

  public SimpleContentCacheFactory(
      Provider<TrackingController> simpleContentRepositoryProvider) {
    this.simpleContentRepositoryProvider = simpleContentRepositoryProvider;
  }

  @Override
  public ScreenTracker get() {
    return provideInstance(simpleContentRepositoryProvider);
  }

  public static SimpleContentCacheFactory create(
      Provider<TrackingController> simpleContentRepositoryProvider) {
    return new SimpleContentCacheFactory(simpleContentRepositoryProvider);
  }

  public static ScreenTracker provideInstance(
      Provider<TrackingController> simpleContentRepositoryProvider) {
    // A new ScreenTracker is made on each call, while the TrackingController it wraps is whatever
    // the provider yields at that time.
    return new ScreenTracker(simpleContentRepositoryProvider.get());
  }
}
