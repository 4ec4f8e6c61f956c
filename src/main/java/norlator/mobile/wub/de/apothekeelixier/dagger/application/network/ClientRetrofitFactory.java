/*
 * Builds a Retrofit by passing one OkHttpClient, resolved from a provider at get() time, to
 * NetworkModule.createXmlRetrofit. get() goes through proxyProvideClientRetrofit and
 * provideClientRetrofit, and the module is asked again on every call.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class ClientRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<OkHttpClient> clientProvider;

  public ClientRetrofitFactory(NetworkModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  public static ClientRetrofitFactory create(NetworkModule module, Provider<OkHttpClient> clientProvider) {
    return new ClientRetrofitFactory(module, clientProvider);
  }

  public static Retrofit provideClientRetrofit(NetworkModule instance, OkHttpClient client) {
    // checkNotNull turns a null Retrofit from the module into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.createXmlRetrofit(client), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Retrofit proxyProvideClientRetrofit(NetworkModule instance, Provider<OkHttpClient> clientProvider) {
    // The client is fetched here rather than in the constructor, so creating the factory does not
    // create a client.
    return provideClientRetrofit(instance, clientProvider.get());
  }

  @Override
  public Retrofit get() {
    return proxyProvideClientRetrofit(module, clientProvider);
  }
}
