/*
 * Sets the fingerprint manager and security preferences on a TouchSecurityController that already
 * exists. The two public static setters write the fields directly.
 * FingerprintPresenterFactory.newInstance uses these setters for the instances it creates.
 * injectMembers instead resolves this injector's own providers and applies them, for instances
 * built elsewhere.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.security.business.touch;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.events.security.storage.SecurityPreferences;
import javax.inject.Provider;

public final class FingerprintPresenterMembersInjector implements MembersInjector<TouchSecurityController> {
  public static void injectFingerprintManager(TouchSecurityController instance,
      FingerprintManagerCompat fingerprintManager) {
    // Writes the field directly, so it must be reachable from this package.
    instance.mFingerprintManager = fingerprintManager;
  }

  public static void injectSecurityPersistence(TouchSecurityController instance,
      SecurityPreferences securityPersistence) {
    // Replaces any earlier value, so calling it again swaps the preferences object the controller
    // uses.
    instance.mSecurityPersistence = securityPersistence;
  }

  private final Provider<FingerprintManagerCompat> fingerprintManagerProvider;
  private final Provider<SecurityPreferences> securityPersistenceProvider;

  public FingerprintPresenterMembersInjector(Provider<FingerprintManagerCompat> fingerprintManagerProvider, Provider<SecurityPreferences> securityPersistenceProvider) {
    this.fingerprintManagerProvider = fingerprintManagerProvider;
    this.securityPersistenceProvider = securityPersistenceProvider;
  }

  public static MembersInjector<TouchSecurityController> create(Provider<FingerprintManagerCompat> fingerprintManagerProvider, Provider<SecurityPreferences> securityPersistenceProvider) {
    return new FingerprintPresenterMembersInjector(fingerprintManagerProvider, securityPersistenceProvider);
  }

  @Override
  public void injectMembers(TouchSecurityController instance) {
    // Each call takes new values from both providers and overwrites both fields.
    injectFingerprintManager(instance, fingerprintManagerProvider.get());
    injectSecurityPersistence(instance, securityPersistenceProvider.get());
  }
}
