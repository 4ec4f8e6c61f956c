/*
 * Turns a Gson and an OkHttpClient from providers into a Retrofit via
 * NetworkModule.createGsonRetrofitSecondary. Construction only stores the three references. get()
 * goes through proxyProvideCacheRetrofit, which resolves both providers, and then
 * provideCacheRetrofit, which calls the module and rejects a null result. No value is cached, so
 * repeated get() calls build again through the module.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.network;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class CacheRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<Gson> gsonProvider;
  private final Provider<OkHttpClient> clientProvider;

  public CacheRetrofitFactory(NetworkModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  public static CacheRetrofitFactory create(NetworkModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    return new CacheRetrofitFactory(module, gsonProvider, clientProvider);
  }

  public static Retrofit provideCacheRetrofit(NetworkModule instance, Gson gson, OkHttpClient client) {
    // checkNotNull turns a null from the module into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.createGsonRetrofitSecondary(gson, client), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Retrofit proxyProvideCacheRetrofit(NetworkModule instance, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    // The Gson provider is resolved before the client provider, because Java evaluates arguments
    // left to right; if either throws, the module is not called.
    return provideCacheRetrofit(instance, gsonProvider.get(), clientProvider.get());
  }

  @Override
  public Retrofit get() {
    return proxyProvideCacheRetrofit(module, gsonProvider, clientProvider);
  }
}
