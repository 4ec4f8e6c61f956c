/*
 * Supplies the HttpLoggingInterceptor.Level that NetworkModule.getDefaultLogLevel returns and
 * depends on nothing but the module. get() passes through proxyProvideLoggingInterceptor to
 * provideLoggingInterceptor, asking the module on each call.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor.Level> {
  private final NetworkModule module;

  public HttpLoggingInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  public static HttpLoggingInterceptorFactory create(NetworkModule module) {
    return new HttpLoggingInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor.Level proxyProvideLoggingInterceptor(NetworkModule instance) {
    return provideLoggingInterceptor(instance);
  }

  public static HttpLoggingInterceptor.Level provideLoggingInterceptor(NetworkModule instance) {
    // A null level makes checkNotNull throw a NullPointerException with this message, so users of
    // this factory never receive null.
    return Preconditions.checkNotNull(instance.getDefaultLogLevel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HttpLoggingInterceptor.Level get() {
    return proxyProvideLoggingInterceptor(module);
  }
}
