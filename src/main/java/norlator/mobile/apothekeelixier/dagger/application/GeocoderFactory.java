/*
 * Supplies a Geocoder that SystemServiceModule.provideGeocoder builds from the Application. get()
 * forwards the stored module and provider to provideGeocoder, which resolves the Application and
 * calls proxyProvideGeocoder. No instance is kept, so each get() asks the module for a Geocoder
 * again.
 */
package norlator.mobile.apothekeelixier.dagger.application;

import android.app.Application;
import android.location.Geocoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeocoderFactory implements Factory<Geocoder> {
  private final SystemServiceModule module;

  private final Provider<Application> applicationProvider;

  public GeocoderFactory(SystemServiceModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Geocoder get() {
    return provideGeocoder(module, applicationProvider);
  }

  public static GeocoderFactory create(SystemServiceModule module,
      Provider<Application> applicationProvider) {
    return new GeocoderFactory(module, applicationProvider);
  }

  public static Geocoder provideGeocoder(SystemServiceModule instance,
      Provider<Application> applicationProvider) {
    return proxyProvideGeocoder(instance, applicationProvider.get());
  }

  public static Geocoder proxyProvideGeocoder(SystemServiceModule instance, Application application) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideGeocoder(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
