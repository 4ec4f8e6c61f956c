/*
 * Supplies TrackingController objects assembled from four dependencies: TrackingPreferences, a
 * PharmacyManager, a SimpleContentService and an Android Context. The factory keeps a provider for
 * each, and get() passes all four to the static provideInstance, which resolves them and calls the
 * TrackingController constructor. By type, its input is what ContextProviderFactory builds from a
 * Context, and its output is what SimpleContentCacheFactory wraps into a ScreenTracker. These
 * three factories therefore line up from Context to ScreenTracker.
 */
package norlator.mobile.wub.de.apothekeelixier.tracking;

import android.content.Context;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.di.context.TrackingPreferences;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;
import norlator.mobile.wub.de.apothekeelixier.modules.simple.endpoints.SimpleContentService;

import javax.inject.Provider;

public final class SimpleContentRepositoryFactory implements Factory<TrackingController> {
  private final Provider<TrackingPreferences> contextHolderProvider;

  private final Provider<PharmacyManager> pharmacyManagerProvider;

  private final Provider<SimpleContentService> simpleContentServiceProvider;

  private final Provider<Context> contextProvider;

  /**
   * Only stores the four providers; no dependency is resolved until get() runs.
   */
  public SimpleContentRepositoryFactory(
      Provider<TrackingPreferences> contextHolderProvider,
      Provider<PharmacyManager> pharmacyManagerProvider,
      Provider<SimpleContentService> simpleContentServiceProvider,
      Provider<Context> contextProvider) {
    this.contextHolderProvider = contextHolderProvider;
    this.pharmacyManagerProvider = pharmacyManagerProvider;
    this.simpleContentServiceProvider = simpleContentServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TrackingController get() {
    return provideInstance(
        contextHolderProvider,
        pharmacyManagerProvider,
        simpleContentServiceProvider,
        contextProvider);
  }

  public static SimpleContentRepositoryFactory create(
      Provider<TrackingPreferences> contextHolderProvider,
      Provider<PharmacyManager> pharmacyManagerProvider,
      Provider<SimpleContentService> simpleContentServiceProvider,
      Provider<Context> contextProvider) {
    return new SimpleContentRepositoryFactory(
        contextHolderProvider,
        pharmacyManagerProvider,
        simpleContentServiceProvider,
        contextProvider);
  }

  public static TrackingController provideInstance(
      Provider<TrackingPreferences> contextHolderProvider,
      Provider<PharmacyManager> pharmacyManagerProvider,
      Provider<SimpleContentService> simpleContentServiceProvider,
      Provider<Context> contextProvider) {
    // Providers are resolved in argument order (preferences, pharmacy manager, service, then
    // Context), each once per call, and a new controller is returned every time.
    return new TrackingController(
        contextHolderProvider.get(),
        pharmacyManagerProvider.get(),
        simpleContentServiceProvider.get(),
        contextProvider.get());
  }
}
