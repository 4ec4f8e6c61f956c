/*
 * Supplies a FingerprintManagerCompat, the androidx compatibility wrapper for fingerprint
 * hardware, from SystemServiceModule.provideFingerprintManager using the Application. get() hands
 * the stored module and Application provider to provideSupportService, which resolves the
 * Application and calls proxyProvideSupportService. Each get() reaches the module again, and this
 * class stores no result.
 */
package norlator.mobile.apothekeelixier.dagger.application;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SupportServiceFactory implements Factory<FingerprintManagerCompat> {
  private final SystemServiceModule module;

  private final Provider<Application> applicationProvider;

  public SupportServiceFactory(SystemServiceModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FingerprintManagerCompat get() {
    return provideSupportService(module, applicationProvider);
  }

  public static SupportServiceFactory create(SystemServiceModule module,
      Provider<Application> applicationProvider) {
    return new SupportServiceFactory(module, applicationProvider);
  }

  public static FingerprintManagerCompat provideSupportService(SystemServiceModule instance,
      Provider<Application> applicationProvider) {
    return proxyProvideSupportService(instance, applicationProvider.get());
  }

  public static FingerprintManagerCompat proxyProvideSupportService(SystemServiceModule instance,
      Application application) {
    // The module must return a non-null object here; a null triggers a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(instance.provideFingerprintManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
