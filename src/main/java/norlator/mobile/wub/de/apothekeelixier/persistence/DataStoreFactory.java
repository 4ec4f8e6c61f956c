/*
 * Builds BackupManager for dependency injection from six dependencies: a Context, a DbBackuper, a
 * UserPersistence, a Boolean PublishProcessor, a FileEncryptor and a ZipChecksum. get delegates to
 * newInstance, which resolves every provider at that moment and constructs a new BackupManager, so
 * nothing is cached here.
 */
package norlator.mobile.wub.de.apothekeelixier.persistence;

import android.content.Context;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.di.json.UserPersistence;

import io.reactivex.processors.PublishProcessor;

import javax.inject.Provider;

public final class DataStoreFactory implements Factory<BackupManager> {
  private final Provider<Context> contextProvider;

  private final Provider<DbBackuper> dbBackuperProvider;

  private final Provider<UserPersistence> userPersistenceProvider;

  /**
   * Injected as a provider, so whether separate BackupManager instances share one processor
   * depends on how that provider is bound.
   */
  private final Provider<PublishProcessor<Boolean>> importEventBusProvider;

  private final Provider<FileEncryptor> fileEncrypterProvider;

  private final Provider<ZipChecksum> zipperProvider;

  /**
   * Only stores the providers; none is resolved until get or newInstance runs, so building the
   * factory does no dependency work.
   */
  public DataStoreFactory(
      Provider<Context> contextProvider,
      Provider<DbBackuper> dbBackuperProvider,
      Provider<UserPersistence> userPersistenceProvider,
      Provider<PublishProcessor<Boolean>> importEventBusProvider,
      Provider<FileEncryptor> fileEncrypterProvider,
      Provider<ZipChecksum> zipperProvider) {
    this.contextProvider = contextProvider;
    this.dbBackuperProvider = dbBackuperProvider;
    this.userPersistenceProvider = userPersistenceProvider;
    this.importEventBusProvider = importEventBusProvider;
    this.fileEncrypterProvider = fileEncrypterProvider;
    this.zipperProvider = zipperProvider;
  }

  @Override
  public BackupManager get() {
    return newInstance(
        contextProvider,
        dbBackuperProvider,
        userPersistenceProvider,
        importEventBusProvider,
        fileEncrypterProvider,
        zipperProvider);
  }

  /**
   * Returns a new factory on each call; no factory instance is shared.
   */
  public static DataStoreFactory create(
      Provider<Context> contextProvider,
      Provider<DbBackuper> dbBackuperProvider,
      Provider<UserPersistence> userPersistenceProvider,
      Provider<PublishProcessor<Boolean>> importEventBusProvider,
      Provider<FileEncryptor> fileEncrypterProvider,
      Provider<ZipChecksum> zipperProvider) {
    return new DataStoreFactory(
        contextProvider,
        dbBackuperProvider,
        userPersistenceProvider,
        importEventBusProvider,
        fileEncrypterProvider,
        zipperProvider);
  }

  /**
   * Each call resolves all six providers once, left to right, and passes the results positionally;
   * a provider that throws stops the call before BackupManager is constructed.
   */
  public static BackupManager newInstance(
      Provider<Context> contextProvider,
      Provider<DbBackuper> dbBackuperProvider,
      Provider<UserPersistence> userPersistenceProvider,
      Provider<PublishProcessor<Boolean>> importEventBusProvider,
      Provider<FileEncryptor> fileEncrypterProvider,
      Provider<ZipChecksum> zipperProvider) {
    return new BackupManager(
        contextProvider.get(),
        dbBackuperProvider.get(),
        userPersistenceProvider.get(),
        importEventBusProvider.get(),
        fileEncrypterProvider.get(),
        zipperProvider.get());
  }
}
