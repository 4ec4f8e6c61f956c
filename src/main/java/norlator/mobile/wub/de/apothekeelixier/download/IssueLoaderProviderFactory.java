/*
 * Dagger factory producing an IssueDownloader from an IssueDescriptorRepository and a Context.
 * get() and the static newInstance resolve both providers at call time, and create() merely stores
 * them. Each get() builds a new downloader unless a scoping wrapper caches this factory's output.
 */
package norlator.mobile.wub.de.apothekeelixier.download;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IssueLoaderProviderFactory implements Factory<IssueDownloader> {
  private final Provider<IssueDescriptorRepository> storeProvider;

  private final Provider<Context> contextProvider;

  public IssueLoaderProviderFactory(
      Provider<IssueDescriptorRepository> storeProvider,
      Provider<Context> contextProvider) {
    this.storeProvider = storeProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public IssueDownloader get() {
    return newInstance(storeProvider, contextProvider);
  }

  public static IssueLoaderProviderFactory create(
      Provider<IssueDescriptorRepository> storeProvider,
      Provider<Context> contextProvider) {
    return new IssueLoaderProviderFactory(storeProvider, contextProvider);
  }

  /**
   * The repository goes first and the context second, matching the IssueDownloader constructor.
   */
  public static IssueDownloader newInstance(
      Provider<IssueDescriptorRepository> storeProvider,
      Provider<Context> contextProvider) {
    return new IssueDownloader(storeProvider.get(), contextProvider.get());
  }
}
