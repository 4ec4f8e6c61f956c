/*
 * Dagger factory producing a new SavePharmacySetupCompletable on each get call from a
 * BackupManager, a PharmacyManager and a ResetNoReservationDialogUseCase. Every call resolves all
 * three providers afresh, so provider scoping decides whether instances are shared.
 * ResetNoReservationDialogUseCase is the type that FragmentStateHolder builds from AppPreferences.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;
import norlator.mobile.wub.de.apothekeelixier.persistence.BackupManager;

import javax.inject.Provider;

public final class FragmentBinder implements Factory<SavePharmacySetupCompletable> {
  private final Provider<BackupManager> persistenceProvider;

  private final Provider<PharmacyManager> pharmacyManagerProvider;

  /**
   * Supplies a dialog-reset use case that is passed as the third constructor argument.
   */
  private final Provider<ResetNoReservationDialogUseCase> helperProvider;

  public FragmentBinder(Provider<BackupManager> persistenceProvider,
      Provider<PharmacyManager> pharmacyManagerProvider,
      Provider<ResetNoReservationDialogUseCase> helperProvider) {
    this.persistenceProvider = persistenceProvider;
    this.pharmacyManagerProvider = pharmacyManagerProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public SavePharmacySetupCompletable get() {
    return newInstance(persistenceProvider, pharmacyManagerProvider, helperProvider);
  }

  /**
   * Only wraps the providers; nothing is resolved until get or newInstance runs.
   */
  public static FragmentBinder create(Provider<BackupManager> persistenceProvider,
      Provider<PharmacyManager> pharmacyManagerProvider,
      Provider<ResetNoReservationDialogUseCase> helperProvider) {
    return new FragmentBinder(persistenceProvider, pharmacyManagerProvider, helperProvider);
  }

  /**
   * Resolves the providers in order: persistence, then pharmacy manager, then helper. If any
   * provider throws, no completable is built.
   */
  public static SavePharmacySetupCompletable newInstance(Provider<BackupManager> persistenceProvider,
      Provider<PharmacyManager> pharmacyManagerProvider,
      Provider<ResetNoReservationDialogUseCase> helperProvider) {
    return new SavePharmacySetupCompletable(persistenceProvider.get(), pharmacyManagerProvider.get(), helperProvider.get());
  }
}
