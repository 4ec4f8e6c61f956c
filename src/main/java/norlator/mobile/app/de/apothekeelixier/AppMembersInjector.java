/*
 * Dagger members injector for App. It keeps one Provider per injected field, and injectMembers
 * takes a value from each and stores it in the matching App field. The static setters let other
 * code assign a single field without building an injector.
 */
package norlator.mobile.app.de.apothekeelixier;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.events.migration2.VersionMigration;
import norlator.mobile.wub.de.apothekeelixier.di.context.TrackingPreferences;
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.AppStateObserver;
import norlator.mobile.wub.de.apothekeelixier.utils.DeviceTypeDetector;
import javax.inject.Provider;

public final class AppMembersInjector implements MembersInjector<App> {
  /**
   * Writes straight to the field, so App must keep that field visible within this package.
   */
  public static void setRatingManager(App instance, VersionMigration ratingManager) {
    instance.ratingManager = ratingManager;
  }

  public static void setTrackingRepository(App instance, TrackingPreferences trackingRepository) {
    instance.trackingRepository = trackingRepository;
  }

  public static void setSecurityStateManager(App instance, AppStateObserver securityStateManager) {
    instance.securityStateManager = securityStateManager;
  }

  public static void setSM(App instance, DeviceTypeDetector sM) {
    instance.sM = sM;
  }

  private final Provider<VersionMigration> ratingManagerProvider;
  private final Provider<TrackingPreferences> trackingRepositoryProvider;
  private final Provider<AppStateObserver> securityStateManagerProvider;
  private final Provider<DeviceTypeDetector> sMProvider;

  /**
   * Providers are stored unevaluated, and nothing is fetched until injectMembers runs.
   */
  public AppMembersInjector(Provider<VersionMigration> ratingManagerProvider, Provider<TrackingPreferences> trackingRepositoryProvider, Provider<AppStateObserver> securityStateManagerProvider, Provider<DeviceTypeDetector> sMProvider) {
    this.ratingManagerProvider = ratingManagerProvider;
    this.trackingRepositoryProvider = trackingRepositoryProvider;
    this.securityStateManagerProvider = securityStateManagerProvider;
    this.sMProvider = sMProvider;
  }

  /**
   * Factory used in place of the constructor; it only forwards the four providers.
   */
  public static MembersInjector<App> create(Provider<VersionMigration> ratingManagerProvider, Provider<TrackingPreferences> trackingRepositoryProvider, Provider<AppStateObserver> securityStateManagerProvider, Provider<DeviceTypeDetector> sMProvider) {
    return new AppMembersInjector(ratingManagerProvider, trackingRepositoryProvider, securityStateManagerProvider, sMProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // Fields are set in declaration order, so a provider that throws leaves the later fields
    // unset.
    setRatingManager(instance, ratingManagerProvider.get());
    setTrackingRepository(instance, trackingRepositoryProvider.get());
    setSecurityStateManager(instance, securityStateManagerProvider.get());
    setSM(instance, sMProvider.get());
  }
}
