/*
 * Turns a Retrofit instance into the MagazinesService endpoint through
 * MagazinesModule.provideMagazinesService. Each get() resolves Retrofit from its Provider, calls
 * the module via provideMagazinesService and null-checks what comes back. Nothing is stored
 * between calls.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.magazines.endpoints.MagazinesService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MagazinesServiceFactory implements Factory<MagazinesService> {
  private final MagazinesModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MagazinesServiceFactory(
      MagazinesModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static MagazinesServiceFactory create(
      MagazinesModule module, Provider<Retrofit> retrofitProvider) {
    return new MagazinesServiceFactory(module, retrofitProvider);
  }

  /**
   * Callable directly with a built Retrofit. A null service makes checkNotNull throw
   * NullPointerException with the message below.
   */
  public static MagazinesService provideMagazinesService(
      MagazinesModule instance, Retrofit retrofit) {
    MagazinesService instance2 = instance.provideMagazinesService(retrofit);
    Preconditions.checkNotNull(instance2, "Cannot return null from a non-@Nullable @Provides method");
    return instance2;
  }

  public static MagazinesService proxyProvideMagazinesService(
      MagazinesModule instance, Provider<Retrofit> retrofitProvider) {
    // Bridges from Provider to value: Retrofit is resolved here, just before the module runs.
    return provideMagazinesService(instance, retrofitProvider.get());
  }

  @Override
  public MagazinesService get() {
    return proxyProvideMagazinesService(module, retrofitProvider);
  }
}
