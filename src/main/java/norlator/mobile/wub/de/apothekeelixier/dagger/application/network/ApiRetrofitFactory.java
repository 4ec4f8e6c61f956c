/*
 * Builds a Retrofit on demand by passing a Gson and an OkHttpClient, both taken from providers, to
 * NetworkModule.createGsonRetrofit. The constructor and create only store references. Nothing is
 * resolved until get(), which runs proxyProvideApiRetrofit and then provideApiRetrofit. The
 * factory keeps no result, so each get() calls the module method again.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.network;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class ApiRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<Gson> gsonProvider;
  private final Provider<OkHttpClient> clientProvider;

  public ApiRetrofitFactory(NetworkModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  public static ApiRetrofitFactory create(NetworkModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    return new ApiRetrofitFactory(module, gsonProvider, clientProvider);
  }

  public static Retrofit provideApiRetrofit(NetworkModule instance, Gson gson, OkHttpClient client) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // callers never receive a null Retrofit.
    return Preconditions.checkNotNull(instance.createGsonRetrofit(gson, client), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Retrofit proxyProvideApiRetrofit(NetworkModule instance, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    // Java evaluates arguments left to right, so the Gson provider is queried before the client
    // provider; if either throws, the module method is never reached.
    return provideApiRetrofit(instance, gsonProvider.get(), clientProvider.get());
  }

  @Override
  public Retrofit get() {
    return proxyProvideApiRetrofit(module, gsonProvider, clientProvider);
  }
}
