/*
 * Fills the reminderNotificationManager field of a ReminderNotificationService after it is
 * constructed. injectMembers takes a fresh ReminderScheduler from the held provider on each call,
 * and the static setter lets other injection code assign a scheduler it already holds.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.planner.business.reboot;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.planner.business.ReminderScheduler;

import javax.inject.Provider;

public final class ReminderNotificationService_MembersInjector implements MembersInjector<ReminderNotificationService> {
  private final Provider<ReminderScheduler> reminderNotificationManagerProvider;

  public ReminderNotificationService_MembersInjector(
      Provider<ReminderScheduler> reminderNotificationManagerProvider) {
    this.reminderNotificationManagerProvider = reminderNotificationManagerProvider;
  }

  @Override
  public void injectMembers(ReminderNotificationService instance) {
    injectReminderNotificationManager(instance, reminderNotificationManagerProvider.get());
  }

  /**
   * Assigns the package-visible field directly, so a null argument is stored as is and a later
   * call replaces the earlier scheduler.
   */
  public static void injectReminderNotificationManager(ReminderNotificationService instance,
      ReminderScheduler reminderNotificationManager) {
    instance.reminderNotificationManager = reminderNotificationManager;
  }
}
