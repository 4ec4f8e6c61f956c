/*
 * Members injector that sets four fields of AdjustDrugInventoryService: the notification manager,
 * the drug manager, the reminder inventory matcher and the reminder manager. Each static method
 * writes one field directly, so those fields cannot be private. injectMembers itself always
 * throws.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.druginventory.business;

import android.app.NotificationManager;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager;
import norlator.mobile.wub.de.apothekeelixier.modules.planner.business.ReminderManager;

public final class AdjustDrugInventoryServiceMembersInjector
    implements MembersInjector<AdjustDrugInventoryService> {

  @Override
  public void injectMembers(AdjustDrugInventoryService instance) {
    // Members are only set through the static inject methods.
    throw new UnsupportedOperationException();
  }

  /**
   * No null check: whatever is passed, including null, becomes the field value, and a second call
   * replaces the earlier value.
   */
  public static void injectNotificationManager(
      AdjustDrugInventoryService instance, NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectDrugManager(
      AdjustDrugInventoryService instance, DrugManager drugManager) {
    instance.drugManager = drugManager;
  }

  public static void injectAdjustNotificationsUseCase(
      AdjustDrugInventoryService instance, ReminderInventoryMatcher adjustNotificationsUseCase) {
    instance.adjustNotificationsUseCase = adjustNotificationsUseCase;
  }

  public static void injectReminderManager(
      AdjustDrugInventoryService instance, ReminderManager reminderManager) {
    instance.reminderManager = reminderManager;
  }
}
