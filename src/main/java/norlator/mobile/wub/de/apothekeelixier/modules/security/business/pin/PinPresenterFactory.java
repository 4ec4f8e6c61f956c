/*
 * Factory that creates a PinPresenter from four providers. get() forwards the unresolved providers
 * to the static newInstance. newInstance calls get() on each provider in the constructor's
 * parameter order and invokes the @Inject constructor. create() only wraps the providers. No
 * instance is cached, so every get() builds a new presenter; sharing of its dependencies depends
 * on the providers.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.security.business.pin;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.events.security.storage.SecurityPreferences;
import norlator.mobile.wub.de.apothekeelixier.events.security.storage.pin.PinPreferences;
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.touch.TouchSecurityController;
import norlator.mobile.wub.de.apothekeelixier.persistence.BackupManager;

import javax.inject.Provider;

public final class PinPresenterFactory implements Factory<PinPresenter> {
  /**
   * Supplies the first constructor argument, the SecurityPreferences.
   */
  private final Provider<SecurityPreferences> securityPersistenceProvider;

  private final Provider<BackupManager> persistenceProvider;

  /**
   * Supplies the third constructor argument, a TouchSecurityController.
   */
  private final Provider<TouchSecurityController> fingerprintPresenterProvider;

  /**
   * Supplies the PinPreferences that becomes pinStorage.
   */
  private final Provider<PinPreferences> pinStorageProvider;

  public PinPresenterFactory(Provider<SecurityPreferences> securityPersistenceProvider,
      Provider<BackupManager> persistenceProvider,
      Provider<TouchSecurityController> fingerprintPresenterProvider,
      Provider<PinPreferences> pinStorageProvider) {
    this.securityPersistenceProvider = securityPersistenceProvider;
    this.persistenceProvider = persistenceProvider;
    this.fingerprintPresenterProvider = fingerprintPresenterProvider;
    this.pinStorageProvider = pinStorageProvider;
  }

  @Override
  public PinPresenter get() {
    // Each call resolves all four providers again inside newInstance.
    return newInstance(securityPersistenceProvider, persistenceProvider, fingerprintPresenterProvider, pinStorageProvider);
  }

  public static PinPresenterFactory create(Provider<SecurityPreferences> securityPersistenceProvider,
      Provider<BackupManager> persistenceProvider,
      Provider<TouchSecurityController> fingerprintPresenterProvider,
      Provider<PinPreferences> pinStorageProvider) {
    return new PinPresenterFactory(securityPersistenceProvider, persistenceProvider, fingerprintPresenterProvider, pinStorageProvider);
  }

  public static PinPresenter newInstance(Provider<SecurityPreferences> securityPersistenceProvider,
      Provider<BackupManager> persistenceProvider,
      Provider<TouchSecurityController> fingerprintPresenterProvider,
      Provider<PinPreferences> pinStorageProvider) {
    // The order must match PinPresenter's constructor: security preferences, backup manager, touch
    // controller, then PIN store.
    return new PinPresenter(securityPersistenceProvider.get(), persistenceProvider.get(), fingerprintPresenterProvider.get(), pinStorageProvider.get());
  }
}
