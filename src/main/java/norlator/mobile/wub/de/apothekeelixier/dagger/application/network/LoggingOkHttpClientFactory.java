/*
 * Produces an OkHttpClient via NetworkModule.createLoggingClient and feeds it a
 * HttpLoggingInterceptor.Level from a provider. The constructor only stores references. get()
 * resolves the level through proxyProvideLoggingClient, and then provideLoggingClient calls the
 * module and null-checks the client. Nothing is cached here, so each get() returns whatever the
 * module produces for that call.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;

public final class LoggingOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;
  private final Provider<HttpLoggingInterceptor.Level> interceptorProvider;

  public LoggingOkHttpClientFactory(NetworkModule module,
      Provider<HttpLoggingInterceptor.Level> interceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
  }

  public static LoggingOkHttpClientFactory create(NetworkModule module,
      Provider<HttpLoggingInterceptor.Level> interceptorProvider) {
    return new LoggingOkHttpClientFactory(module, interceptorProvider);
  }

  public static OkHttpClient provideLoggingClient(NetworkModule instance, HttpLoggingInterceptor.Level interceptor) {
    // A null client from the module surfaces as a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.createLoggingClient(interceptor), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OkHttpClient proxyProvideLoggingClient(NetworkModule instance, Provider<HttpLoggingInterceptor.Level> interceptorProvider) {
    // The level is resolved on each call, so a provider that returns different levels affects
    // later clients.
    return provideLoggingClient(instance, interceptorProvider.get());
  }

  @Override
  public OkHttpClient get() {
    return proxyProvideLoggingClient(module, interceptorProvider);
  }
}
