/*
 * Builds UserCurrentLocation objects from a LocationManager and a DefaultLocationUseCase; get
 * resolves both providers on every call and returns a new instance.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.locationManager.LocationManager;

import javax.inject.Provider;

public final class LocationTrackerFactory implements Factory<UserCurrentLocation> {
  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<DefaultLocationUseCase> listLoaderProvider;

  /**
   * The DefaultLocationUseCase provider is kept in the field listLoaderProvider; only its generic
   * type ties it to the second constructor argument.
   */
  public LocationTrackerFactory(Provider<LocationManager> locationManagerProvider,
      Provider<DefaultLocationUseCase> listLoaderProvider) {
    this.locationManagerProvider = locationManagerProvider;
    this.listLoaderProvider = listLoaderProvider;
  }

  @Override
  public UserCurrentLocation get() {
    return newInstance(locationManagerProvider, listLoaderProvider);
  }

  public static LocationTrackerFactory create(Provider<LocationManager> locationManagerProvider,
      Provider<DefaultLocationUseCase> listLoaderProvider) {
    return new LocationTrackerFactory(locationManagerProvider, listLoaderProvider);
  }

  /**
   * Resolves the location manager first and the DefaultLocationUseCase second, following Java's
   * left-to-right argument evaluation.
   */
  public static UserCurrentLocation newInstance(Provider<LocationManager> locationManagerProvider,
      Provider<DefaultLocationUseCase> listLoaderProvider) {
    return new UserCurrentLocation(locationManagerProvider.get(), listLoaderProvider.get());
  }
}
