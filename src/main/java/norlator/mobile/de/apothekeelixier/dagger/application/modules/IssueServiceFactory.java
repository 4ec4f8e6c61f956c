/*
 * Creates the IssueService endpoint from Retrofit via IssueModule.provideIssueService. get()
 * resolves Retrofit, then provideIssueService calls the module and null-checks the result. Every
 * call repeats both steps, and this class keeps no service between calls.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.norlator.endpoints.IssueService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class IssueServiceFactory implements Factory<IssueService> {
  private final IssueModule module;

  private final Provider<Retrofit> retrofitProvider;

  public IssueServiceFactory(IssueModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static IssueServiceFactory create(
      IssueModule module, Provider<Retrofit> retrofitProvider) {
    return new IssueServiceFactory(module, retrofitProvider);
  }

  /**
   * Throws NullPointerException if the module returns null, so callers never get a missing
   * endpoint.
   */
  public static IssueService provideIssueService(IssueModule instance, Retrofit retrofit) {
    IssueService instance2 = instance.provideIssueService(retrofit);
    Preconditions.checkNotNull(instance2, "Cannot return null from a non-@Nullable @Provides method");
    return instance2;
  }

  public static IssueService proxyProvideIssueService(
      IssueModule instance, Provider<Retrofit> retrofitProvider) {
    // Retrofit is fetched here, at provision time, before the module is called.
    return provideIssueService(instance, retrofitProvider.get());
  }

  @Override
  public IssueService get() {
    return proxyProvideIssueService(module, retrofitProvider);
  }
}
