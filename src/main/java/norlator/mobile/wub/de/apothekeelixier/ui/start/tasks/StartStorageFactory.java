/*
 * Dagger factory that builds a new ForceDbUpdateTask around an AppDatabaseHelper on every get().
 * StartStorageReaderFactory wraps tasks of this type in a ForceDbUpdateDelayedTask.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start.tasks;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.persistence.AppDatabaseHelper;

import javax.inject.Provider;

public final class StartStorageFactory implements Factory<ForceDbUpdateTask> {
  /**
   * Provides the AppDatabaseHelper, the task's only dependency, which is resolved once per task
   * built.
   */
  private final Provider<AppDatabaseHelper> preferenceStoreProvider;

  public StartStorageFactory(Provider<AppDatabaseHelper> preferenceStoreProvider) {
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  @Override
  public ForceDbUpdateTask get() {
    return newInstance(preferenceStoreProvider);
  }

  public static StartStorageFactory create(Provider<AppDatabaseHelper> preferenceStoreProvider) {
    return new StartStorageFactory(preferenceStoreProvider);
  }

  public static ForceDbUpdateTask newInstance(Provider<AppDatabaseHelper> preferenceStoreProvider) {
    return new ForceDbUpdateTask(preferenceStoreProvider.get());
  }
}
