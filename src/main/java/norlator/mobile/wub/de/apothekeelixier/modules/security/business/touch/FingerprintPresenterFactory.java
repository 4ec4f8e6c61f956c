/*
 * Factory for TouchSecurityController, which is built here with its no-argument constructor.
 * newInstance creates the object and then sets its fingerprint manager and security preferences
 * through FingerprintPresenterMembersInjector's static setters. Field injection is used instead of
 * constructor arguments. get() resolves both providers and returns a new instance on each call.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.security.business.touch;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.events.security.storage.SecurityPreferences;

import javax.inject.Provider;

public final class FingerprintPresenterFactory implements Factory<TouchSecurityController> {
  private final Provider<FingerprintManagerCompat> fingerprintManagerProvider;

  private final Provider<SecurityPreferences> securityPersistenceProvider;

  public FingerprintPresenterFactory(Provider<FingerprintManagerCompat> fingerprintManagerProvider,
      Provider<SecurityPreferences> securityPersistenceProvider) {
    this.fingerprintManagerProvider = fingerprintManagerProvider;
    this.securityPersistenceProvider = securityPersistenceProvider;
  }

  @Override
  public TouchSecurityController get() {
    return newInstance(fingerprintManagerProvider, securityPersistenceProvider);
  }

  public static FingerprintPresenterFactory create(
      Provider<FingerprintManagerCompat> fingerprintManagerProvider,
      Provider<SecurityPreferences> securityPersistenceProvider) {
    return new FingerprintPresenterFactory(fingerprintManagerProvider, securityPersistenceProvider);
  }

  public static TouchSecurityController newInstance(
      Provider<FingerprintManagerCompat> fingerprintManagerProvider,
      Provider<SecurityPreferences> securityPersistenceProvider) {
    // The constructor runs before either injected field is assigned, so both are unset while it
    // executes.
    TouchSecurityController instance = new TouchSecurityController();
    FingerprintPresenterMembersInjector.injectFingerprintManager(instance, fingerprintManagerProvider.get());
    // The two setters write separate fields, so their order does not matter; the object is fully
    // injected only after both.
    FingerprintPresenterMembersInjector.injectSecurityPersistence(instance, securityPersistenceProvider.get());
    return instance;
  }
}
