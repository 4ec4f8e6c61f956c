/*
 * Builds ReminderManagerImpl by constructor injection. Each get() takes one value from each
 * provider and passes them to the constructor in the order repository, drug database, scheduler.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.planner.business;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.persistence.DrugDatabase;

import javax.inject.Provider;

public final class ReminderProcessorFactory implements Factory<ReminderManagerImpl> {
  private final Provider<ReminderRepository> reminderRepositoryProvider;

  private final Provider<DrugDatabase> drugDatabaseProvider;

  private final Provider<ReminderScheduler> reminderSchedulerProvider;

  public ReminderProcessorFactory(
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<DrugDatabase> drugDatabaseProvider,
      Provider<ReminderScheduler> reminderSchedulerProvider) {
    this.reminderRepositoryProvider = reminderRepositoryProvider;
    this.drugDatabaseProvider = drugDatabaseProvider;
    this.reminderSchedulerProvider = reminderSchedulerProvider;
  }

  /**
   * Only stores the providers; no dependency is resolved until get is called.
   */
  public static ReminderProcessorFactory create(
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<DrugDatabase> drugDatabaseProvider,
      Provider<ReminderScheduler> reminderSchedulerProvider) {
    return new ReminderProcessorFactory(
        reminderRepositoryProvider, drugDatabaseProvider, reminderSchedulerProvider);
  }

  /**
   * Resolves all three providers at once, so each call makes a new ReminderManagerImpl. Its
   * dependencies are fresh values unless the providers cache them.
   */
  public static ReminderManagerImpl newInstance(
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<DrugDatabase> drugDatabaseProvider,
      Provider<ReminderScheduler> reminderSchedulerProvider) {
    return new ReminderManagerImpl(
        reminderRepositoryProvider.get(), drugDatabaseProvider.get(),
        reminderSchedulerProvider.get());
  }

  @Override
  public ReminderManagerImpl get() {
    return newInstance(
        reminderRepositoryProvider, drugDatabaseProvider, reminderSchedulerProvider);
  }
}
