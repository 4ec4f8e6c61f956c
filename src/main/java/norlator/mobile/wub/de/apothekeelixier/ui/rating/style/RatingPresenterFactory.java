/*
 * Makes RatingStyleResolver objects from a VersionMigration and a DeviceType. get() forwards both
 * stored providers to newInstance. newInstance resolves them at call time and returns a new
 * resolver each call.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.rating.style;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.events.migration2.VersionMigration;
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;

import javax.inject.Provider;

public final class RatingPresenterFactory implements Factory<RatingStyleResolver> {
  private final Provider<VersionMigration> ratingManagerProvider;

  private final Provider<DeviceType> deviceTypeProvider;

  public RatingPresenterFactory(Provider<VersionMigration> ratingManagerProvider,
      Provider<DeviceType> deviceTypeProvider) {
    this.ratingManagerProvider = ratingManagerProvider;
    this.deviceTypeProvider = deviceTypeProvider;
  }

  public static RatingPresenterFactory create(Provider<VersionMigration> ratingManagerProvider,
      Provider<DeviceType> deviceTypeProvider) {
    return new RatingPresenterFactory(ratingManagerProvider, deviceTypeProvider);
  }

  public static RatingStyleResolver newInstance(Provider<VersionMigration> ratingManagerProvider,
      Provider<DeviceType> deviceTypeProvider) {
    // VersionMigration is resolved before DeviceType. A throw from either provider means no
    // resolver is created.
    return new RatingStyleResolver(ratingManagerProvider.get(), deviceTypeProvider.get());
  }

  @Override
  public RatingStyleResolver get() {
    // Providers are not cached here, so every call resolves them again.
    return newInstance(ratingManagerProvider, deviceTypeProvider);
  }
}
