/*
 * Supplies an OkHttpClient made by NetworkModule.createHeaderClient from a
 * HttpLoggingInterceptor.Level. The level provider is stored at construction and queried only
 * inside proxyProvideSecureClient. Then provideSecureClient calls the module and null-checks the
 * client. Every get() runs this chain again, since the factory holds no client.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;

public final class SecureOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;
  private final Provider<HttpLoggingInterceptor.Level> interceptorProvider;

  public SecureOkHttpClientFactory(NetworkModule module,
      Provider<HttpLoggingInterceptor.Level> interceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
  }

  public static SecureOkHttpClientFactory create(NetworkModule module,
      Provider<HttpLoggingInterceptor.Level> interceptorProvider) {
    return new SecureOkHttpClientFactory(module, interceptorProvider);
  }

  public static OkHttpClient provideSecureClient(NetworkModule instance, HttpLoggingInterceptor.Level interceptor) {
    // A null client from the module is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.createHeaderClient(interceptor), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OkHttpClient proxyProvideSecureClient(NetworkModule instance, Provider<HttpLoggingInterceptor.Level> interceptorProvider) {
    // The level is passed to the module unchanged; this class neither inspects it nor supplies a
    // default.
    return provideSecureClient(instance, interceptorProvider.get());
  }

  @Override
  public OkHttpClient get() {
    return proxyProvideSecureClient(module, interceptorProvider);
  }
}
