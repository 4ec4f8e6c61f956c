/*
 * Produces a Retrofit from a single OkHttpClient dependency. get() calls proxyProvideBaseRetrofit,
 * which resolves the client, and then provideBaseRetrofit calls the module and null-checks the
 * result. The client provider is queried on every get(), and this class caches nothing.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Supplies the Retrofit from NetworkModule.createAskaRetrofit, which takes a client and no Gson.
 */
public final class BaseRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<OkHttpClient> clientProvider;

  public BaseRetrofitFactory(NetworkModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  public static BaseRetrofitFactory create(NetworkModule module, Provider<OkHttpClient> clientProvider) {
    return new BaseRetrofitFactory(module, clientProvider);
  }

  public static Retrofit provideBaseRetrofit(NetworkModule instance, OkHttpClient client) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // instead of returning it.
    return Preconditions.checkNotNull(instance.createAskaRetrofit(client), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Retrofit proxyProvideBaseRetrofit(NetworkModule instance, Provider<OkHttpClient> clientProvider) {
    // Each call asks the provider for a client again; whether that is a shared instance depends on
    // the provider, not on this class.
    return provideBaseRetrofit(instance, clientProvider.get());
  }

  @Override
  public Retrofit get() {
    return proxyProvideBaseRetrofit(module, clientProvider);
  }
}
