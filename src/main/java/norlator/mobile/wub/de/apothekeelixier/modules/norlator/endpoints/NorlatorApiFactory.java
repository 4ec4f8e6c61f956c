/*
 * Dagger factory for IssueCache, built from an OkHttpClient, a Context and an IssueDownloader
 * provider. The client and context are resolved on each get(), but the IssueDownloader provider is
 * handed over unresolved, so the cache decides when or whether to obtain a downloader.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.norlator.endpoints;

import android.content.Context;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.download.IssueDownloader;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NorlatorApiFactory implements Factory<IssueCache> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IssueDownloader> settingsProvider;

  public NorlatorApiFactory(
      Provider<OkHttpClient> clientProvider,
      Provider<Context> contextProvider,
      Provider<IssueDownloader> settingsProvider) {
    this.clientProvider = clientProvider;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
  }

  public static NorlatorApiFactory create(
      Provider<OkHttpClient> clientProvider,
      Provider<Context> contextProvider,
      Provider<IssueDownloader> settingsProvider) {
    return new NorlatorApiFactory(clientProvider, contextProvider, settingsProvider);
  }

  public static IssueCache newInstance(
      Provider<OkHttpClient> clientProvider, Provider<Context> contextProvider,
      Provider<IssueDownloader> settingsProvider) {
    // Passing the provider instead of its value defers creating the IssueDownloader until
    // IssueCache calls get() on it, and lets the cache request one more than once.
    return new IssueCache(clientProvider.get(), contextProvider.get(), settingsProvider);
  }

  @Override
  public IssueCache get() {
    return newInstance(
        clientProvider,
        contextProvider,
        settingsProvider);
  }
}
