/*
 * Dagger factory for HomeScreenManager2, built from a HomeScreenStyleDownloader, a StyleRepository
 * and an Android Context. The providers are stored unresolved. Every get() resolves all three in
 * that order and constructs a new manager.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.homescreen.business;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomescreenControllerFactory implements Factory<HomeScreenManager2> {
  private final Provider<HomeScreenStyleDownloader> useCaseProvider;

  private final Provider<StyleRepository> settingsProvider;

  private final Provider<Context> contextProvider;

  public HomescreenControllerFactory(
      Provider<HomeScreenStyleDownloader> useCaseProvider,
      Provider<StyleRepository> settingsProvider,
      Provider<Context> contextProvider) {
    this.useCaseProvider = useCaseProvider;
    this.settingsProvider = settingsProvider;
    this.contextProvider = contextProvider;
  }

  public static HomescreenControllerFactory create(
      Provider<HomeScreenStyleDownloader> useCaseProvider,
      Provider<StyleRepository> settingsProvider,
      Provider<Context> contextProvider) {
    return new HomescreenControllerFactory(useCaseProvider, settingsProvider, contextProvider);
  }

  /**
   * Argument order follows the HomeScreenManager2 constructor: downloader, then style repository,
   * then context; each provider is called exactly once.
   */
  public static HomeScreenManager2 newInstance(
      Provider<HomeScreenStyleDownloader> useCaseProvider,
      Provider<StyleRepository> settingsProvider,
      Provider<Context> contextProvider) {
    return new HomeScreenManager2(
        useCaseProvider.get(),
        settingsProvider.get(),
        contextProvider.get());
  }

  /**
   * Nothing is cached here, so two calls yield two distinct managers.
   */
  @Override
  public HomeScreenManager2 get() {
    return newInstance(useCaseProvider, settingsProvider, contextProvider);
  }
}
