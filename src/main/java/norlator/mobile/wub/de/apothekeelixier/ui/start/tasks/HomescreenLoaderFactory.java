/*
 * Dagger factory that produces a new LatestHomeScreenStyleLoader from a HomeScreenManager2 on each
 * get(). StartViewModelFactory takes loaders of this type to build MigrateAndLoadStyleTask, so
 * every such task built through it also triggers one call here.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start.tasks;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.business.HomeScreenManager2;

import javax.inject.Provider;

public final class HomescreenLoaderFactory implements Factory<LatestHomeScreenStyleLoader> {
  private final Provider<HomeScreenManager2> homescreenRepositoryProvider;

  public HomescreenLoaderFactory(Provider<HomeScreenManager2> homescreenRepositoryProvider) {
    this.homescreenRepositoryProvider = homescreenRepositoryProvider;
  }

  @Override
  public LatestHomeScreenStyleLoader get() {
    return newInstance(homescreenRepositoryProvider);
  }

  public static HomescreenLoaderFactory create(
      Provider<HomeScreenManager2> homescreenRepositoryProvider) {
    return new HomescreenLoaderFactory(homescreenRepositoryProvider);
  }

  public static LatestHomeScreenStyleLoader newInstance(
      Provider<HomeScreenManager2> homescreenRepositoryProvider) {
    // The manager is fetched at build time. Whether separate loaders share one HomeScreenManager2
    // depends on how that provider is scoped.
    return new LatestHomeScreenStyleLoader(homescreenRepositoryProvider.get());
  }
}
