/*
 * Factory that builds PatternPresenter from four providers. get() passes the providers on
 * unresolved to the static newInstance. newInstance calls get() on each provider in constructor
 * order and hands the results to the @Inject constructor. create() only stores the providers.
 * Nothing is cached here, so every get() returns a new PatternPresenter, while the shared
 * dependencies follow their providers' own scopes.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.security.business.pattern;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.events.security.storage.SecurityPreferences;
import norlator.mobile.wub.de.apothekeelixier.events.security.storage.pattern.PatternPreferences;
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.touch.TouchSecurityController;
import norlator.mobile.wub.de.apothekeelixier.persistence.BackupManager;

import javax.inject.Provider;

public final class PatternPresenterFactory implements Factory<PatternPresenter> {
  /**
   * Supplies the SecurityPreferences passed first to the constructor.
   */
  private final Provider<SecurityPreferences> securityPersistenceProvider;

  /**
   * Supplies the BackupManager passed second.
   */
  private final Provider<BackupManager> persistenceProvider;

  /**
   * Supplies the TouchSecurityController passed third.
   */
  private final Provider<TouchSecurityController> fingerprintPresenterProvider;

  /**
   * Supplies the PatternPreferences that becomes the presenter's pattern store.
   */
  private final Provider<PatternPreferences> patternStorageProvider;

  public PatternPresenterFactory(Provider<SecurityPreferences> securityPersistenceProvider,
      Provider<BackupManager> persistenceProvider,
      Provider<TouchSecurityController> fingerprintPresenterProvider,
      Provider<PatternPreferences> patternStorageProvider) {
    this.securityPersistenceProvider = securityPersistenceProvider;
    this.persistenceProvider = persistenceProvider;
    this.fingerprintPresenterProvider = fingerprintPresenterProvider;
    this.patternStorageProvider = patternStorageProvider;
  }

  @Override
  public PatternPresenter get() {
    // Providers are resolved inside newInstance, so each call asks them for values again.
    return newInstance(securityPersistenceProvider, persistenceProvider, fingerprintPresenterProvider, patternStorageProvider);
  }

  public static PatternPresenterFactory create(Provider<SecurityPreferences> securityPersistenceProvider,
      Provider<BackupManager> persistenceProvider,
      Provider<TouchSecurityController> fingerprintPresenterProvider,
      Provider<PatternPreferences> patternStorageProvider) {
    return new PatternPresenterFactory(securityPersistenceProvider, persistenceProvider, fingerprintPresenterProvider, patternStorageProvider);
  }

  public static PatternPresenter newInstance(Provider<SecurityPreferences> securityPersistenceProvider,
      Provider<BackupManager> persistenceProvider,
      Provider<TouchSecurityController> fingerprintPresenterProvider,
      Provider<PatternPreferences> patternStorageProvider) {
    // Argument order must match PatternPresenter's constructor: security preferences, backup
    // manager, touch controller, then pattern store.
    return new PatternPresenter(securityPersistenceProvider.get(), persistenceProvider.get(), fingerprintPresenterProvider.get(), patternStorageProvider.get());
  }
}
