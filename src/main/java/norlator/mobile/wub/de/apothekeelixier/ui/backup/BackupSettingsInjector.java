package norlator.mobile.wub.de.apothekeelixier.ui.backup;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

/**
 * Writes SettingsExportFragment's factory and backupSAFAccess fields directly. Both fields must
 * stay accessible from this package.
 */
public final class BackupSettingsInjector implements MembersInjector<SettingsExportFragment> {
  public static void setFactory(SettingsExportFragment instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  public static void setBackupSAFAccess(SettingsExportFragment instance,
       BackupSafAccess backupSAFAccess) {
    instance.backupSAFAccess = backupSAFAccess;
  }
}
