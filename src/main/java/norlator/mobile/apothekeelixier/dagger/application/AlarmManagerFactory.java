/*
 * Supplies an AlarmManager for injection by asking SystemServiceModule for it, with the
 * Application taken from a Provider. The call path runs from get() to provideAlarmManager to
 * proxyProvideAlarmManager, and each step passes the stored module and provider along. Nothing is
 * cached, so every get() reaches the module again.
 */
package norlator.mobile.apothekeelixier.dagger.application;

import android.app.AlarmManager;
import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlarmManagerFactory implements Factory<AlarmManager> {
  private final SystemServiceModule module;

  private final Provider<Application> applicationProvider;

  public AlarmManagerFactory(SystemServiceModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AlarmManager get() {
    return provideAlarmManager(module, applicationProvider);
  }

  public static AlarmManagerFactory create(SystemServiceModule module,
      Provider<Application> applicationProvider) {
    return new AlarmManagerFactory(module, applicationProvider);
  }

  public static AlarmManager provideAlarmManager(SystemServiceModule instance,
      Provider<Application> applicationProvider) {
    // The Application is resolved at this moment, so each call reads the provider afresh instead
    // of holding on to one instance.
    return proxyProvideAlarmManager(instance, applicationProvider.get());
  }

  public static AlarmManager proxyProvideAlarmManager(SystemServiceModule instance,
      Application application) {
    // A null result from the module becomes a NullPointerException carrying this message, so
    // callers never receive null.
    return Preconditions.checkNotNull(instance.provideAlarmManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
