package norlator.mobile.apothekeelixier.dagger.application;

import a.g.e.a.a_2;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides an a_2 through the module's provideFingerprintManager, which is built from the
 * Application.
 */
public final class SupportServiceFactory implements Factory<a_2> {
  private final SystemServiceModule module;

  private final Provider<Application> applicationProvider;

  public SupportServiceFactory(SystemServiceModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public a_2 get() {
    return provideSupportService(module, applicationProvider);
  }

  public static SupportServiceFactory create(SystemServiceModule module,
      Provider<Application> applicationProvider) {
    return new SupportServiceFactory(module, applicationProvider);
  }

  public static a_2 provideSupportService(SystemServiceModule instance,
      Provider<Application> applicationProvider) {
    // The Application is resolved on every call before the module runs.
    return proxyProvideSupportService(instance, applicationProvider.get());
  }

  public static a_2 proxyProvideSupportService(SystemServiceModule instance,
      Application application) {
    // A null from provideFingerprintManager throws a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNull(instance.provideFingerprintManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
