/*
 * Supplies a Context from SystemServiceModule.provideApplicationContext, fed with the Application
 * that the stored provider yields. The static create, provideContext and proxyProvideContext
 * methods let callers enter at the stage they need: with a module and a provider, or with an
 * Application they have already resolved.
 */
package norlator.mobile.apothekeelixier.dagger.application;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextFactory implements Factory<Context> {
  private final SystemServiceModule module;

  private final Provider<Application> applicationProvider;

  public ContextFactory(SystemServiceModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideContext(module, applicationProvider);
  }

  public static ContextFactory create(SystemServiceModule module,
      Provider<Application> applicationProvider) {
    return new ContextFactory(module, applicationProvider);
  }

  public static Context provideContext(SystemServiceModule instance,
      Provider<Application> applicationProvider) {
    // The provider is read here, once per get(), so the module sees whichever Application the
    // provider currently hands out.
    return proxyProvideContext(instance, applicationProvider.get());
  }

  public static Context proxyProvideContext(SystemServiceModule instance, Application application) {
    // A null Context from the module ends in a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideApplicationContext(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
