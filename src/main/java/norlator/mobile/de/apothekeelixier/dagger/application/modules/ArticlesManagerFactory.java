/*
 * Exposes an ArticlesManagerImpl under its ArticlesManager interface. get() obtains the
 * implementation from its Provider and passes it through provideArticlesManager. That method calls
 * the module with the implementation and returns the same object, cast to the interface.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.articles.business.ArticlesManager;
import norlator.mobile.wub.de.apothekeelixier.modules.articles.business.ArticlesManagerImpl;

import javax.inject.Provider;

public final class ArticlesManagerFactory implements Factory<ArticlesManager> {
  private final ArticlesModule module;

  /**
   * Source of the concrete manager; its scoping decides whether successive get() calls share one
   * instance.
   */
  private final Provider<ArticlesManagerImpl> managerProvider;

  public ArticlesManagerFactory(
      ArticlesModule module, Provider<ArticlesManagerImpl> managerProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
  }

  public static ArticlesManagerFactory create(
      ArticlesModule module, Provider<ArticlesManagerImpl> managerProvider) {
    return new ArticlesManagerFactory(module, managerProvider);
  }

  public static ArticlesManager provideArticlesManager(
      ArticlesModule instance, ArticlesManagerImpl instance2) {
    // The implementation passed in is itself provided as the interface.
    instance.provideArticlesManager(instance2);
    // The check runs on the implementation that was passed in, not on the module call's result. A
    // null from managerProvider therefore fails here with NullPointerException.
    Preconditions.checkNotNull(instance2, "Cannot return null from a non-@Nullable @Provides method");
    return (ArticlesManager) instance2;
  }

  public static ArticlesManager proxyProvideArticlesManager(
      ArticlesModule instance, Provider<ArticlesManagerImpl> managerProvider) {
    return provideArticlesManager(instance, managerProvider.get());
  }

  @Override
  public ArticlesManager get() {
    return proxyProvideArticlesManager(module, managerProvider);
  }
}
