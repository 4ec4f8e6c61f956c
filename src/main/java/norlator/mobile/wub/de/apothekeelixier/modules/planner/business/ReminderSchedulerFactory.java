/*
 * Builds a ReminderScheduler for the Dagger graph. It calls the no-argument constructor and then
 * sets all six dependency fields through the static setters of ReminderSchedulerMembersInjector.
 * Each get() creates a new scheduler and asks every provider for a value again, so its
 * dependencies are shared only if the providers are scoped.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.planner.business;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemTitleProvider;

import javax.inject.Provider;

public final class ReminderSchedulerFactory implements Factory<ReminderScheduler> {
  private final Provider<ReminderRepository> reminderRepositoryProvider;

  private final Provider<AlarmManager> alarmManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ReminderCalendarSync> reminderCalendarManagerProvider;

  private final Provider<ItemTitleProvider> titleExtractorProvider;

  private final Provider<PharmacyManager> pharmacyManagerProvider;

  /**
   * The parameter order is repository, alarm manager, context, calendar sync, title provider,
   * pharmacy manager. This differs from the ReminderSchedulerMembersInjector constructor, so
   * arguments must be passed in this order. Since several providers have different types, a
   * mismatch shows up at compile time, but only if the types differ.
   */
  public ReminderSchedulerFactory(
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<AlarmManager> alarmManagerProvider,
      Provider<Context> contextProvider,
      Provider<ReminderCalendarSync> reminderCalendarManagerProvider,
      Provider<ItemTitleProvider> titleExtractorProvider,
      Provider<PharmacyManager> pharmacyManagerProvider) {
    this.reminderRepositoryProvider = reminderRepositoryProvider;
    this.alarmManagerProvider = alarmManagerProvider;
    this.contextProvider = contextProvider;
    this.reminderCalendarManagerProvider = reminderCalendarManagerProvider;
    this.titleExtractorProvider = titleExtractorProvider;
    this.pharmacyManagerProvider = pharmacyManagerProvider;
  }

  @Override
  public ReminderScheduler get() {
    // Goes through newInstance, so each call builds a new scheduler that is independent of earlier
    // ones.
    return newInstance(
        reminderRepositoryProvider,
        alarmManagerProvider,
        contextProvider,
        reminderCalendarManagerProvider,
        titleExtractorProvider,
        pharmacyManagerProvider);
  }

  /**
   * Static entry point that only wraps the six providers. No dependency is resolved here.
   */
  public static ReminderSchedulerFactory create(
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<AlarmManager> alarmManagerProvider,
      Provider<Context> contextProvider,
      Provider<ReminderCalendarSync> reminderCalendarManagerProvider,
      Provider<ItemTitleProvider> titleExtractorProvider,
      Provider<PharmacyManager> pharmacyManagerProvider) {
    return new ReminderSchedulerFactory(
        reminderRepositoryProvider,
        alarmManagerProvider,
        contextProvider,
        reminderCalendarManagerProvider,
        titleExtractorProvider,
        pharmacyManagerProvider);
  }

  /** Proxies {@link ReminderScheduler#ReminderScheduler()}. */
  public static ReminderScheduler newInstance(
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<AlarmManager> alarmManagerProvider,
      Provider<Context> contextProvider,
      Provider<ReminderCalendarSync> reminderCalendarManagerProvider,
      Provider<ItemTitleProvider> titleExtractorProvider,
      Provider<PharmacyManager> pharmacyManagerProvider) {
    // The scheduler starts out with null fields. All six are set before it is returned, because
    // scheduleReminders needs every one of them.
    ReminderScheduler instance = new ReminderScheduler();
    // The field writes are independent of each other, so their order only sets the order in which
    // the providers are queried.
    ReminderSchedulerMembersInjector.injectMReminderRepository(
        instance, reminderRepositoryProvider.get());
    ReminderSchedulerMembersInjector.injectMAlarmManager(instance, alarmManagerProvider.get());
    ReminderSchedulerMembersInjector.injectMContext(instance, contextProvider.get());
    ReminderSchedulerMembersInjector.injectMReminderCalendarManger(
        instance, reminderCalendarManagerProvider.get());
    ReminderSchedulerMembersInjector.injectTitleExtractor(instance, titleExtractorProvider.get());
    ReminderSchedulerMembersInjector.injectPharmacyManager(instance, pharmacyManagerProvider.get());
    return instance;
  }
}
