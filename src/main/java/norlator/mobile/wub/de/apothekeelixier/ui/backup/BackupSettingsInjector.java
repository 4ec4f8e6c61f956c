/*
 * Fills the two dependency fields of a SettingsExportFragment: the ViewModelProvider.Factory and
 * the BackupSafAccess. The injector keeps one provider per field. injectMembers asks each provider
 * for a value only when it runs and hands it to a static setter, which writes the field directly.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.backup;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BackupSettingsInjector implements MembersInjector<SettingsExportFragment> {
  /**
   * Stores the value as given, with no null check. The static setters can also be called alone to
   * set a single field without building an injector.
   */
  public static void setFactory(SettingsExportFragment instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  public static void setBackupSAFAccess(SettingsExportFragment instance,
       BackupSafAccess backupSAFAccess) {
    instance.backupSAFAccess = backupSAFAccess;
  }

  private final Provider<ViewModelProvider.Factory> factoryProvider;
  private final Provider<BackupSafAccess> backupSAFAccessProvider;

  public BackupSettingsInjector(Provider<ViewModelProvider.Factory> factoryProvider, Provider<BackupSafAccess> backupSAFAccessProvider) {
    this.factoryProvider = factoryProvider;
    this.backupSAFAccessProvider = backupSAFAccessProvider;
  }

  public static MembersInjector<SettingsExportFragment> create(Provider<ViewModelProvider.Factory> factoryProvider, Provider<BackupSafAccess> backupSAFAccessProvider) {
    return new BackupSettingsInjector(factoryProvider, backupSAFAccessProvider);
  }

  @Override
  public void injectMembers(SettingsExportFragment instance) {
    // The factory is set before the SAF access. If the first provider throws, neither field is
    // set; if the second throws, only factory is.
    setFactory(instance, factoryProvider.get());
    setBackupSAFAccess(instance, backupSAFAccessProvider.get());
  }
}
