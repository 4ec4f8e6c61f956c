/*
 * Yields a Retrofit created by NetworkModule.createMailRetrofit from a Gson and an OkHttpClient.
 * Both come from providers stored at construction and are resolved only when get() runs. The path
 * is proxyProvideLoginRetrofit, then provideLoginRetrofit, which calls the module and rejects
 * null. Each get() repeats the call, because no instance is stored.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.network;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class LoginRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<Gson> gsonProvider;
  private final Provider<OkHttpClient> clientProvider;

  public LoginRetrofitFactory(NetworkModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  public static LoginRetrofitFactory create(NetworkModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    return new LoginRetrofitFactory(module, gsonProvider, clientProvider);
  }

  public static Retrofit provideLoginRetrofit(NetworkModule instance, Gson gson, OkHttpClient client) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.createMailRetrofit(gson, client), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Retrofit proxyProvideLoginRetrofit(NetworkModule instance, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    // The Gson is resolved before the client; an exception from either provider stops the chain
    // before the module is called.
    return provideLoginRetrofit(instance, gsonProvider.get(), clientProvider.get());
  }

  @Override
  public Retrofit get() {
    return proxyProvideLoginRetrofit(module, gsonProvider, clientProvider);
  }
}
