/*
 * Creates PharmacySearchInputProvider objects around a SearchTypeDetector; get resolves the
 * detector provider and builds a new instance on each call.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PharmacyMapControllerFactory implements Factory<PharmacySearchInputProvider> {
  private final Provider<SearchTypeDetector> filterProvider;

  public PharmacyMapControllerFactory(Provider<SearchTypeDetector> filterProvider) {
    this.filterProvider = filterProvider;
  }

  @Override
  public PharmacySearchInputProvider get() {
    return newInstance(filterProvider);
  }

  public static PharmacyMapControllerFactory create(Provider<SearchTypeDetector> filterProvider) {
    return new PharmacyMapControllerFactory(filterProvider);
  }

  /**
   * Static, so callers can build the object from any provider without a factory instance.
   */
  public static PharmacySearchInputProvider newInstance(Provider<SearchTypeDetector> filterProvider) {
    return new PharmacySearchInputProvider(filterProvider.get());
  }
}
