package norlator.mobile.wub.de.apothekeelixier.modules.planner.business;

import android.content.Context;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.druginventory.business.DrugInventoryService;
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

/**
 * Writes the package-private fields directly, so this class must stay in ReminderCalendarSync's
 * package.
 */
public final class ReminderCalendarSyncMembersInjector
    implements MembersInjector<ReminderCalendarSync> {
  public static void injectContext(ReminderCalendarSync instance, Context context) {
    instance.context = context;
  }

  public static void injectDrugInventoryManager(
      ReminderCalendarSync instance, DrugInventoryService drugInventoryManager) {
    instance.drugInventoryManager = drugInventoryManager;
  }

  public static void injectAppPreferences(
      ReminderCalendarSync instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }
}
