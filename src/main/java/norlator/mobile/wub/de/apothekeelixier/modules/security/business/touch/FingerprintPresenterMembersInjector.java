package norlator.mobile.wub.de.apothekeelixier.modules.security.business.touch;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.events.security.storage.SecurityPreferences;

/**
 * Assigns fields directly after construction, so mFingerprintManager and mSecurityPersistence must
 * stay visible within this package.
 */
public final class FingerprintPresenterMembersInjector implements MembersInjector<TouchSecurityController> {
  public static void injectFingerprintManager(TouchSecurityController instance,
      FingerprintManagerCompat fingerprintManager) {
    instance.mFingerprintManager = fingerprintManager;
  }

  public static void injectSecurityPersistence(TouchSecurityController instance,
      SecurityPreferences securityPersistence) {
    instance.mSecurityPersistence = securityPersistence;
  }
}
