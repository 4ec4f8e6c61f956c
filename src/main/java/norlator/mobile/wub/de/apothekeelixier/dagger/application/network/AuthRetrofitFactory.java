/*
 * Combines a Gson and an OkHttpClient in a NetworkModule method to produce a Retrofit. The call
 * path is get(), then proxyProvideAuthRetrofit, which resolves both providers, then
 * provideAuthRetrofit. Every get() repeats that whole chain, because no instance is kept.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.network;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Supplies the Retrofit from NetworkModule.createApiRetrofit. Constructing this factory calls no
 * provider.
 */
public final class AuthRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<Gson> gsonProvider;
  private final Provider<OkHttpClient> clientProvider;

  /**
   * The references are stored without checks; a null module or provider is only noticed when get()
   * dereferences it.
   */
  public AuthRetrofitFactory(NetworkModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  public static AuthRetrofitFactory create(NetworkModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    return new AuthRetrofitFactory(module, gsonProvider, clientProvider);
  }

  public static Retrofit provideAuthRetrofit(NetworkModule instance, Gson gson, OkHttpClient client) {
    // A null result from the module fails at once with a NullPointerException carrying this
    // message instead of being passed on.
    return Preconditions.checkNotNull(instance.createApiRetrofit(gson, client), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Retrofit proxyProvideAuthRetrofit(NetworkModule instance, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    // The Gson value is resolved before the client value, following Java's left-to-right argument
    // order.
    return provideAuthRetrofit(instance, gsonProvider.get(), clientProvider.get());
  }

  @Override
  public Retrofit get() {
    return proxyProvideAuthRetrofit(module, gsonProvider, clientProvider);
  }
}
