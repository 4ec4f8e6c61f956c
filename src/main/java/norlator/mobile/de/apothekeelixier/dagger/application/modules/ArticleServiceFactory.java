/*
 * Produces the ArticleService by passing a Retrofit instance to
 * ArticlesModule.provideArticleService. get() resolves Retrofit from its Provider each time, then
 * provideArticleService null-checks what the module returns.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.articles.endpoints.ArticleService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ArticleServiceFactory implements Factory<ArticleService> {
  private final ArticlesModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ArticleServiceFactory(
      ArticlesModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ArticleServiceFactory create(
      ArticlesModule module, Provider<Retrofit> retrofitProvider) {
    return new ArticleServiceFactory(module, retrofitProvider);
  }

  /**
   * Usable with an already-built Retrofit. A null service from the module raises
   * NullPointerException instead of being returned.
   */
  public static ArticleService provideArticleService(ArticlesModule instance, Retrofit retrofit) {
    ArticleService instance2 = instance.provideArticleService(retrofit);
    Preconditions.checkNotNull(instance2, "Cannot return null from a non-@Nullable @Provides method");
    return instance2;
  }

  public static ArticleService proxyProvideArticleService(
      ArticlesModule instance, Provider<Retrofit> retrofitProvider) {
    // Retrofit is fetched only here, at provision time, not when the factory is created.
    return provideArticleService(instance, retrofitProvider.get());
  }

  @Override
  public ArticleService get() {
    return proxyProvideArticleService(module, retrofitProvider);
  }
}
