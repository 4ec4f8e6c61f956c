/*
 * Supplies a NotificationManager obtained from SystemServiceModule.provideNotificationManager,
 * given the Application. get() calls provideNotificationManager, which reads the provider and then
 * calls proxyProvideNotificationManager, which asks the module. Callers that already hold an
 * Application can call proxyProvideNotificationManager directly and skip the provider.
 */
package norlator.mobile.apothekeelixier.dagger.application;

import android.app.Application;
import android.app.NotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationManagerFactory implements Factory<NotificationManager> {
  private final SystemServiceModule module;

  private final Provider<Application> applicationProvider;

  public NotificationManagerFactory(SystemServiceModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NotificationManager get() {
    return provideNotificationManager(module, applicationProvider);
  }

  public static NotificationManagerFactory create(SystemServiceModule module,
      Provider<Application> applicationProvider) {
    return new NotificationManagerFactory(module, applicationProvider);
  }

  public static NotificationManager provideNotificationManager(SystemServiceModule instance,
      Provider<Application> applicationProvider) {
    // The provider is unwrapped at call time, so no Application reference is held between calls.
    return proxyProvideNotificationManager(instance, applicationProvider.get());
  }

  public static NotificationManager proxyProvideNotificationManager(SystemServiceModule instance,
      Application application) {
    // A null result fails with a NullPointerException carrying this message instead of being
    // returned.
    return Preconditions.checkNotNull(instance.provideNotificationManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
