/*
 * Provides a Retrofit by combining a Gson and an OkHttpClient through a NetworkModule method.
 * get() passes the stored module and providers to proxyProvideSearchRetrofit, which resolves them
 * and calls provideSearchRetrofit. That method calls the module and refuses a null result. No
 * Retrofit is kept, so each get() builds through the module again.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.network;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Supplies the Retrofit from NetworkModule.createApiRetrofitAlt. The Gson and client are resolved
 * lazily, at get() time.
 */
public final class SearchRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<Gson> gsonProvider;
  private final Provider<OkHttpClient> clientProvider;

  public SearchRetrofitFactory(NetworkModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  public static SearchRetrofitFactory create(NetworkModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    return new SearchRetrofitFactory(module, gsonProvider, clientProvider);
  }

  public static Retrofit provideSearchRetrofit(NetworkModule instance, Gson gson, OkHttpClient client) {
    // A null from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.createApiRetrofitAlt(gson, client), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Retrofit proxyProvideSearchRetrofit(NetworkModule instance, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    // The Gson provider is called before the client provider, because Java evaluates arguments
    // left to right; if either throws, the module is never reached.
    return provideSearchRetrofit(instance, gsonProvider.get(), clientProvider.get());
  }

  @Override
  public Retrofit get() {
    return proxyProvideSearchRetrofit(module, gsonProvider, clientProvider);
  }
}
