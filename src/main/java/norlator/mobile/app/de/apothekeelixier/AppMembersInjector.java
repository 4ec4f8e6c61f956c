package norlator.mobile.app.de.apothekeelixier;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.events.migration2.VersionMigration;
import norlator.mobile.wub.de.apothekeelixier.di.context.TrackingPreferences;
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.AppStateObserver;
import norlator.mobile.wub.de.apothekeelixier.utils.DeviceTypeDetector;

/**
 * Writes straight into App fields, so those fields cannot be private. No setter checks for null,
 * and each overwrites any earlier value.
 */
public final class AppMembersInjector implements MembersInjector<App> {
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
}
