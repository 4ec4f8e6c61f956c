/*
 * Creates GermanyBounds objects that take a GermanyCameraBounds from the map package; each get
 * resolves the provider and constructs a new GermanyBounds.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.map2.GermanyCameraBounds;

import javax.inject.Provider;

public final class PharmacyMapperFactory implements Factory<GermanyBounds> {
  private final Provider<GermanyCameraBounds> sourceProvider;

  public PharmacyMapperFactory(Provider<GermanyCameraBounds> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public GermanyBounds get() {
    return newInstance(sourceProvider);
  }

  public static PharmacyMapperFactory create(Provider<GermanyCameraBounds> sourceProvider) {
    return new PharmacyMapperFactory(sourceProvider);
  }

  /**
   * The provider is resolved inside this call, not when the factory is built, so a failing
   * provider only throws here.
   */
  public static GermanyBounds newInstance(Provider<GermanyCameraBounds> sourceProvider) {
    return new GermanyBounds(sourceProvider.get());
  }
}
