/*
 * Dagger factory producing an IssueNotifier from the Android NotificationManager and a Context.
 * get() forwards to the static newInstance, which resolves both providers on each call and passes
 * the manager first and the context second. create() only stores the providers, so nothing is
 * resolved until get() runs.
 */
package norlator.mobile.wub.de.apothekeelixier.issues.repository;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationHelperFactory implements Factory<IssueNotifier> {
  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<Context> contextProvider;

  public NotificationHelperFactory(
      Provider<NotificationManager> notificationManagerProvider,
      Provider<Context> contextProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public IssueNotifier get() {
    return newInstance(notificationManagerProvider, contextProvider);
  }

  public static NotificationHelperFactory create(
      Provider<NotificationManager> notificationManagerProvider,
      Provider<Context> contextProvider) {
    return new NotificationHelperFactory(notificationManagerProvider, contextProvider);
  }

  /**
   * Each call builds a new notifier; reuse across callers depends on how this binding is scoped.
   */
  public static IssueNotifier newInstance(
      Provider<NotificationManager> notificationManagerProvider,
      Provider<Context> contextProvider) {
    return new IssueNotifier(notificationManagerProvider.get(), contextProvider.get());
  }
}
