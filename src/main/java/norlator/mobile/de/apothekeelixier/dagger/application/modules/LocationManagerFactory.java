/*
 * Binds a DefaultLocationManager as the LocationManager interface. get() pulls the concrete
 * manager from its Provider and hands it to provideLocationManager. That method calls
 * LocationModule.provideLocationManager with it and returns the same instance, cast to
 * LocationManager.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.locationManager.DefaultLocationManager;
import norlator.mobile.wub.de.apothekeelixier.modules.locationManager.LocationManager;

import javax.inject.Provider;

public final class LocationManagerFactory implements Factory<LocationManager> {
  private final LocationModule module;

  /**
   * Supplies the concrete manager; whether get() calls share one depends on this Provider's scope.
   */
  private final Provider<DefaultLocationManager> managerProvider;

  public LocationManagerFactory(
      LocationModule module, Provider<DefaultLocationManager> managerProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
  }

  public static LocationManagerFactory create(
      LocationModule module, Provider<DefaultLocationManager> managerProvider) {
    return new LocationManagerFactory(module, managerProvider);
  }

  public static LocationManager provideLocationManager(
      LocationModule instance, DefaultLocationManager instance2) {
    // The implementation passed in is itself provided as the interface.
    instance.provideLocationManager(instance2);
    // The null check applies to the DefaultLocationManager argument, not to the module call's
    // return. A null from managerProvider therefore fails here with NullPointerException.
    Preconditions.checkNotNull(instance2, "Cannot return null from a non-@Nullable @Provides method");
    return (LocationManager) instance2;
  }

  public static LocationManager proxyProvideLocationManager(
      LocationModule instance, Provider<DefaultLocationManager> managerProvider) {
    return provideLocationManager(instance, managerProvider.get());
  }

  @Override
  public LocationManager get() {
    return proxyProvideLocationManager(module, managerProvider);
  }
}
