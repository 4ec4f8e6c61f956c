/*
 * Builds a Retrofit with NetworkModule.createWebRetrofit from a Gson and an OkHttpClient resolved
 * from providers at get() time. Control runs from get() to proxyProvidePharmacyRetrofit to
 * providePharmacyRetrofit, and only the last one touches the module. Nothing is stored here, so
 * each get() asks the module again.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.network;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class PharmacyRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<Gson> gsonProvider;
  private final Provider<OkHttpClient> clientProvider;

  /**
   * The constructor only stores the references; a null module or provider is not caught here and
   * fails later, when get() dereferences it.
   */
  public PharmacyRetrofitFactory(NetworkModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  public static PharmacyRetrofitFactory create(NetworkModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    return new PharmacyRetrofitFactory(module, gsonProvider, clientProvider);
  }

  public static Retrofit providePharmacyRetrofit(NetworkModule instance, Gson gson, OkHttpClient client) {
    // checkNotNull turns a null return into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.createWebRetrofit(gson, client), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Retrofit proxyProvidePharmacyRetrofit(NetworkModule instance, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    // Java evaluates arguments left to right, so the Gson provider is called before the client
    // provider.
    return providePharmacyRetrofit(instance, gsonProvider.get(), clientProvider.get());
  }

  @Override
  public Retrofit get() {
    return proxyProvidePharmacyRetrofit(module, gsonProvider, clientProvider);
  }
}
