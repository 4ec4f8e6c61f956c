/*
 * Dagger factory that builds a MigrateAndLoadStyleTask from a LatestHomeScreenStyleLoader and a
 * MigrationCompletable. Each get() resolves both providers once and constructs a new task. The
 * create method only stores the two providers, so nothing is resolved until get() or newInstance
 * runs.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start.tasks;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.start.launch.MigrationCompletable;

import javax.inject.Provider;

public final class StartViewModelFactory implements Factory<MigrateAndLoadStyleTask> {
  private final Provider<LatestHomeScreenStyleLoader> homescreenLoaderProvider;

  /**
   * Supplies the MigrationCompletable that becomes the task's second constructor argument.
   */
  private final Provider<MigrationCompletable> navigatorProvider;

  public StartViewModelFactory(Provider<LatestHomeScreenStyleLoader> homescreenLoaderProvider,
      Provider<MigrationCompletable> navigatorProvider) {
    this.homescreenLoaderProvider = homescreenLoaderProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public MigrateAndLoadStyleTask get() {
    return newInstance(homescreenLoaderProvider, navigatorProvider);
  }

  public static StartViewModelFactory create(
      Provider<LatestHomeScreenStyleLoader> homescreenLoaderProvider,
      Provider<MigrationCompletable> navigatorProvider) {
    return new StartViewModelFactory(homescreenLoaderProvider, navigatorProvider);
  }

  public static MigrateAndLoadStyleTask newInstance(
      Provider<LatestHomeScreenStyleLoader> homescreenLoaderProvider,
      Provider<MigrationCompletable> navigatorProvider) {
    // The loader is fetched before the completable. When HomescreenLoaderFactory backs the first
    // provider, this step also builds a new loader and looks up a HomeScreenManager2.
    return new MigrateAndLoadStyleTask(homescreenLoaderProvider.get(), navigatorProvider.get());
  }
}
