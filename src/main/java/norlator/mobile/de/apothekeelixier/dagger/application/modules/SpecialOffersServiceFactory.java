/*
 * Creates the SpecialOffersService endpoint by handing Retrofit to
 * SpecialOffersModule.provideSpecialOffersService. get() resolves Retrofit from its Provider on
 * every call and passes it through provideSpecialOffersService, which null-checks what the module
 * returns. This class keeps no service between calls.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.specialoffers.endpoints.SpecialOffersService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SpecialOffersServiceFactory implements Factory<SpecialOffersService> {
  private final SpecialOffersModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SpecialOffersServiceFactory(
      SpecialOffersModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static SpecialOffersServiceFactory create(
      SpecialOffersModule module, Provider<Retrofit> retrofitProvider) {
    return new SpecialOffersServiceFactory(module, retrofitProvider);
  }

  /**
   * Static entry point that takes a resolved Retrofit. If the module returns null, checkNotNull
   * throws NullPointerException with the message below.
   */
  public static SpecialOffersService provideSpecialOffersService(
      SpecialOffersModule instance, Retrofit retrofit) {
    SpecialOffersService instance2 = instance.provideSpecialOffersService(retrofit);
    Preconditions.checkNotNull(instance2, "Cannot return null from a non-@Nullable @Provides method");
    return instance2;
  }

  public static SpecialOffersService proxyProvideSpecialOffersService(
      SpecialOffersModule instance, Provider<Retrofit> retrofitProvider) {
    // Retrofit is fetched only here, at provision time, never when the factory is constructed.
    return provideSpecialOffersService(instance, retrofitProvider.get());
  }

  @Override
  public SpecialOffersService get() {
    return proxyProvideSpecialOffersService(module, retrofitProvider);
  }
}
