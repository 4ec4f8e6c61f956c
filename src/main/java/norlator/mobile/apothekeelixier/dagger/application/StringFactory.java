/*
 * Supplies a String, namely the value that SystemServiceModule.provideDeviceId computes from the
 * Application. get() passes the module and provider to provideString, which resolves the
 * Application and calls proxyProvideString. Nothing is cached, so each get() calls provideDeviceId
 * again.
 */
package norlator.mobile.apothekeelixier.dagger.application;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StringFactory implements Factory<String> {
  private final SystemServiceModule module;

  private final Provider<Application> applicationProvider;

  public StringFactory(SystemServiceModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public String get() {
    return provideString(module, applicationProvider);
  }

  public static StringFactory create(SystemServiceModule module,
      Provider<Application> applicationProvider) {
    return new StringFactory(module, applicationProvider);
  }

  public static String provideString(SystemServiceModule instance,
      Provider<Application> applicationProvider) {
    return proxyProvideString(instance, applicationProvider.get());
  }

  public static String proxyProvideString(SystemServiceModule instance, Application application) {
    // A null String from the module is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideDeviceId(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
