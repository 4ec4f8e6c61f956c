/*
 * Produces the PreorderService endpoint by passing Retrofit to
 * PreorderModule.providePreorderService. Each get() resolves Retrofit from its Provider, then
 * providePreorderService calls the module and null-checks the service. Nothing is cached in this
 * class.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.endpoints.PreorderService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PreorderServiceFactory implements Factory<PreorderService> {
  private final PreorderModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PreorderServiceFactory(
      PreorderModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static PreorderServiceFactory create(
      PreorderModule module, Provider<Retrofit> retrofitProvider) {
    return new PreorderServiceFactory(module, retrofitProvider);
  }

  /**
   * Takes a ready Retrofit, so it works outside the graph too. A null service throws
   * NullPointerException with the message below.
   */
  public static PreorderService providePreorderService(PreorderModule instance, Retrofit retrofit) {
    PreorderService instance2 = instance.providePreorderService(retrofit);
    Preconditions.checkNotNull(instance2, "Cannot return null from a non-@Nullable @Provides method");
    return instance2;
  }

  public static PreorderService proxyProvidePreorderService(
      PreorderModule instance, Provider<Retrofit> retrofitProvider) {
    // Retrofit is resolved at provision time, immediately before the module call.
    return providePreorderService(instance, retrofitProvider.get());
  }

  @Override
  public PreorderService get() {
    return proxyProvidePreorderService(module, retrofitProvider);
  }
}
