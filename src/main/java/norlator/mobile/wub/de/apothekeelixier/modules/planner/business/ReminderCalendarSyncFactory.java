/*
 * Builds ReminderCalendarSync the Dagger way. It calls the empty constructor, then sets the three
 * injected fields through ReminderCalendarSyncMembersInjector. Each get() returns a new instance
 * and takes a fresh value from each provider.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.planner.business;

import android.content.Context;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.druginventory.business.DrugInventoryService;
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

public final class ReminderCalendarSyncFactory implements Factory<ReminderCalendarSync> {
  private final Provider<Context> contextProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<DrugInventoryService> drugInventoryManagerProvider;

  public ReminderCalendarSyncFactory(
      Provider<Context> contextProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<DrugInventoryService> drugInventoryManagerProvider) {
    this.contextProvider = contextProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.drugInventoryManagerProvider = drugInventoryManagerProvider;
  }

  public static ReminderCalendarSyncFactory create(
      Provider<Context> contextProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<DrugInventoryService> drugInventoryManagerProvider) {
    return new ReminderCalendarSyncFactory(
        contextProvider, appPreferencesProvider, drugInventoryManagerProvider);
  }

  /**
   * The constructor does no work, so the instance cannot be used until all three fields are set.
   * insertEvents and the calendar queries need the context, and stock tracking needs the inventory
   * service.
   */
  public static ReminderCalendarSync newInstance(
      Provider<Context> contextProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<DrugInventoryService> drugInventoryManagerProvider) {
    ReminderCalendarSync instance = new ReminderCalendarSync();
    ReminderCalendarSyncMembersInjector.injectContext(instance, contextProvider.get());
    ReminderCalendarSyncMembersInjector.injectAppPreferences(
        instance, appPreferencesProvider.get());
    ReminderCalendarSyncMembersInjector.injectDrugInventoryManager(
        instance, drugInventoryManagerProvider.get());
    return instance;
  }

  @Override
  public ReminderCalendarSync get() {
    // Delegates to newInstance with the stored providers. Any reuse of instances depends on the
    // providers, not on this factory.
    return newInstance(contextProvider, appPreferencesProvider, drugInventoryManagerProvider);
  }
}
