/*
 * Sets the three @Inject fields of an existing ReminderCalendarSync. The factory calls the static
 * per-field setters directly, while injectMembers takes one value from each stored provider. The
 * setters write package-private fields, so this class must stay in the same package as
 * ReminderCalendarSync.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.planner.business;

import android.content.Context;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.druginventory.business.DrugInventoryService;
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;
import javax.inject.Provider;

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

  private final Provider<Context> contextProvider;
  private final Provider<DrugInventoryService> drugInventoryManagerProvider;
  private final Provider<AppPreferences> appPreferencesProvider;

  /**
   * The parameter order here is context, inventory service, preferences. The factory's order is
   * context, preferences, inventory, so callers must match each one separately.
   */
  public ReminderCalendarSyncMembersInjector(Provider<Context> contextProvider, Provider<DrugInventoryService> drugInventoryManagerProvider, Provider<AppPreferences> appPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.drugInventoryManagerProvider = drugInventoryManagerProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  public static MembersInjector<ReminderCalendarSync> create(Provider<Context> contextProvider, Provider<DrugInventoryService> drugInventoryManagerProvider, Provider<AppPreferences> appPreferencesProvider) {
    return new ReminderCalendarSyncMembersInjector(contextProvider, drugInventoryManagerProvider, appPreferencesProvider);
  }

  /**
   * Each call asks every provider again. The three setters are independent, so their order here
   * does not matter.
   */
  @Override
  public void injectMembers(ReminderCalendarSync instance) {
    injectContext(instance, contextProvider.get());
    injectDrugInventoryManager(instance, drugInventoryManagerProvider.get());
    injectAppPreferences(instance, appPreferencesProvider.get());
  }
}
