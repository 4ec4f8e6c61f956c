/*
 * Builds DataTransferViewModel objects from a BackupWriter, a BackupReader and AppPreferences. The
 * factory keeps three providers. get() delegates to newInstance, which asks each provider for a
 * value at that moment and passes all three to the view model's constructor. A new view model is
 * therefore made on every call.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.backup;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.backup2.BackupReader;
import norlator.mobile.wub.de.apothekeelixier.ui.backup2.BackupWriter;
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

public final class SettingsViewModelFactory implements Factory<DataTransferViewModel> {
  /**
   * Providers are held unresolved, so creating this factory does not build a writer, reader or
   * preferences object.
   */
  private final Provider<BackupWriter> backupWriterProvider;

  private final Provider<BackupReader> backupReaderProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public SettingsViewModelFactory(Provider<BackupWriter> backupWriterProvider,
      Provider<BackupReader> backupReaderProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.backupWriterProvider = backupWriterProvider;
    this.backupReaderProvider = backupReaderProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  public static SettingsViewModelFactory create(Provider<BackupWriter> backupWriterProvider,
      Provider<BackupReader> backupReaderProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new SettingsViewModelFactory(backupWriterProvider, backupReaderProvider, appPreferencesProvider);
  }

  /**
   * Arguments are read in order (writer, reader, preferences), matching the DataTransferViewModel
   * constructor. If a provider throws, no view model is created.
   */
  public static DataTransferViewModel newInstance(Provider<BackupWriter> backupWriterProvider,
      Provider<BackupReader> backupReaderProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new DataTransferViewModel(backupWriterProvider.get(), backupReaderProvider.get(), appPreferencesProvider.get());
  }

  @Override
  public DataTransferViewModel get() {
    // Delegating to the static method keeps one construction path for both the instance and the
    // static entry point.
    return newInstance(backupWriterProvider, backupReaderProvider, appPreferencesProvider);
  }
}
