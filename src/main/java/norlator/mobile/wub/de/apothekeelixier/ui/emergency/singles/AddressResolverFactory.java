/*
 * Creates a ZipCodeLocationSingle around an android.location.Geocoder taken from a provider. get
 * returns a new instance every time by calling the static newInstance, which can also be called
 * directly with any Geocoder provider.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.emergency.singles;

import android.location.Geocoder;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Generates a {@link ZipCodeLocationSingle} instance
 */
public final class AddressResolverFactory implements Factory<ZipCodeLocationSingle> {
  private final Provider<Geocoder> geocoderProvider;

  public AddressResolverFactory(Provider<Geocoder> geocoderProvider) {
    this.geocoderProvider = geocoderProvider;
  }

  @Override
  public ZipCodeLocationSingle get() {
    return newInstance(geocoderProvider);
  }

  public static AddressResolverFactory create(Provider<Geocoder> geocoderProvider) {
    return new AddressResolverFactory(geocoderProvider);
  }

  public static ZipCodeLocationSingle newInstance(Provider<Geocoder> geocoderProvider) {
    // The Geocoder is fetched when the single is constructed, not later when the single is used.
    return new ZipCodeLocationSingle(geocoderProvider.get());
  }
}
