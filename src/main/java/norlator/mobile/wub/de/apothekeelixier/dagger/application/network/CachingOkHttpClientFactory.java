/*
 * Supplies an OkHttpClient built by NetworkModule.createTimeoutClient from a
 * HttpLoggingInterceptor.Level. get() queries the level provider in proxyProvideCachingClient
 * before provideCachingClient calls the module. The level used is therefore whatever the provider
 * returns at that moment, and no client is kept between calls.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;

public final class CachingOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;
  /**
   * Yields a HttpLoggingInterceptor.Level value, which is passed to the module unchanged.
   */
  private final Provider<HttpLoggingInterceptor.Level> interceptorProvider;

  public CachingOkHttpClientFactory(NetworkModule module,
      Provider<HttpLoggingInterceptor.Level> interceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
  }

  public static CachingOkHttpClientFactory create(NetworkModule module,
      Provider<HttpLoggingInterceptor.Level> interceptorProvider) {
    return new CachingOkHttpClientFactory(module, interceptorProvider);
  }

  public static OkHttpClient provideCachingClient(NetworkModule instance, HttpLoggingInterceptor.Level interceptor) {
    // A null client from the module is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.createTimeoutClient(interceptor), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OkHttpClient proxyProvideCachingClient(NetworkModule instance, Provider<HttpLoggingInterceptor.Level> interceptorProvider) {
    return provideCachingClient(instance, interceptorProvider.get());
  }

  @Override
  public OkHttpClient get() {
    return proxyProvideCachingClient(module, interceptorProvider);
  }
}
