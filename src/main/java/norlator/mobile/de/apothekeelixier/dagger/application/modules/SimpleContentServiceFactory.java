/*
 * Turns Retrofit into the SimpleContentService endpoint via
 * SimpleContentModule.provideSimpleContentService. Each get() resolves Retrofit from its Provider,
 * calls the module through provideSimpleContentService and null-checks the result. No service is
 * stored between calls.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.simple.endpoints.SimpleContentService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SimpleContentServiceFactory implements Factory<SimpleContentService> {
  private final SimpleContentModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SimpleContentServiceFactory(
      SimpleContentModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static SimpleContentServiceFactory create(
      SimpleContentModule module, Provider<Retrofit> retrofitProvider) {
    return new SimpleContentServiceFactory(module, retrofitProvider);
  }

  /**
   * Callable with an already-built Retrofit. A null from the module makes checkNotNull throw
   * NullPointerException rather than return null.
   */
  public static SimpleContentService provideSimpleContentService(
      SimpleContentModule instance, Retrofit retrofit) {
    SimpleContentService instance2 = instance.provideSimpleContentService(retrofit);
    Preconditions.checkNotNull(instance2, "Cannot return null from a non-@Nullable @Provides method");
    return instance2;
  }

  public static SimpleContentService proxyProvideSimpleContentService(
      SimpleContentModule instance, Provider<Retrofit> retrofitProvider) {
    // Retrofit is resolved here, at provision time, just before the module builds the service.
    return provideSimpleContentService(instance, retrofitProvider.get());
  }

  @Override
  public SimpleContentService get() {
    return proxyProvideSimpleContentService(module, retrofitProvider);
  }
}
