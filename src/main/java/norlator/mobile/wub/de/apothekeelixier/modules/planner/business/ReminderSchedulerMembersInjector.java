/*
 * Sets the six dependency fields of an existing ReminderScheduler. injectMembers resolves each
 * provider once and passes the value to a static setter, and ReminderSchedulerFactory uses the
 * same setters when it builds new instances. The setters assign package-private fields directly,
 * so this class must stay in the scheduler's package and be updated whenever a field is added or
 * renamed.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.planner.business;

import android.app.AlarmManager;
import android.content.Context;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemTitleProvider;

import javax.inject.Provider;

public final class ReminderSchedulerMembersInjector
    implements MembersInjector<ReminderScheduler> {
  private final Provider<ReminderRepository> mReminderRepositoryProvider;

  private final Provider<AlarmManager> mAlarmManagerProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<ItemTitleProvider> titleExtractorProvider;

  private final Provider<PharmacyManager> pharmacyManagerProvider;

  private final Provider<ReminderCalendarSync> mReminderCalendarMangerProvider;

  /**
   * Here the title provider and pharmacy manager come before the calendar sync, which differs from
   * the order in ReminderSchedulerFactory. Check the types when changing either constructor.
   */
  public ReminderSchedulerMembersInjector(
      Provider<ReminderRepository> mReminderRepositoryProvider,
      Provider<AlarmManager> mAlarmManagerProvider,
      Provider<Context> mContextProvider,
      Provider<ItemTitleProvider> titleExtractorProvider,
      Provider<PharmacyManager> pharmacyManagerProvider,
      Provider<ReminderCalendarSync> mReminderCalendarMangerProvider) {
    this.mReminderRepositoryProvider = mReminderRepositoryProvider;
    this.mAlarmManagerProvider = mAlarmManagerProvider;
    this.mContextProvider = mContextProvider;
    this.titleExtractorProvider = titleExtractorProvider;
    this.pharmacyManagerProvider = pharmacyManagerProvider;
    this.mReminderCalendarMangerProvider = mReminderCalendarMangerProvider;
  }

  @Override
  public void injectMembers(ReminderScheduler instance) {
    // Providers are queried in this order on every call. Injecting an instance again replaces all
    // six fields with fresh values.
    injectMReminderRepository(instance, mReminderRepositoryProvider.get());
    injectMAlarmManager(instance, mAlarmManagerProvider.get());
    injectMContext(instance, mContextProvider.get());
    injectTitleExtractor(instance, titleExtractorProvider.get());
    injectPharmacyManager(instance, pharmacyManagerProvider.get());
    injectMReminderCalendarManger(instance, mReminderCalendarMangerProvider.get());
  }

  public static void injectMReminderRepository(
      ReminderScheduler instance, ReminderRepository mReminderRepository) {
    instance.mReminderRepository = mReminderRepository;
  }

  public static void injectMAlarmManager(ReminderScheduler instance, AlarmManager mAlarmManager) {
    instance.mAlarmManager = mAlarmManager;
  }

  public static void injectMContext(ReminderScheduler instance, Context mContext) {
    instance.mContext = mContext;
  }

  public static void injectTitleExtractor(
      ReminderScheduler instance, ItemTitleProvider titleExtractor) {
    instance.titleExtractor = titleExtractor;
  }

  public static void injectPharmacyManager(
      ReminderScheduler instance, PharmacyManager pharmacyManager) {
    instance.pharmacyManager = pharmacyManager;
  }

  /**
   * The setter's name keeps the field's spelling. Renaming one without the other breaks
   * compilation of this class and of the factory.
   */
  public static void injectMReminderCalendarManger(
      ReminderScheduler instance, ReminderCalendarSync mReminderCalendarManger) {
    instance.mReminderCalendarManger = mReminderCalendarManger;
  }
}
