/*
 * Builds a ReminderRepository for the Dagger graph. It calls the no-argument constructor, then
 * fills the two DAO fields and the drug database field through the static setters of
 * ReminderRepositoryMembersInjector. Every get() makes a new instance and asks each provider for a
 * value again, so whether instances share a DAO depends on how those providers are scoped.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.planner.business;

import com.j256.ormlite.dao.Dao;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item;
import norlator.mobile.wub.de.apothekeelixier.modules.drug.persistence.DrugDatabase;
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Reminder;

import javax.inject.Provider;

public final class ReminderRepositoryFactory implements Factory<ReminderRepository> {
  private final Provider<Dao<Reminder, Long>> reminderDaoProvider;

  private final Provider<Dao<Item, Long>> itemDaoProvider;

  private final Provider<DrugDatabase> itemRepositoryProvider;

  /**
   * Only stores the providers. Nothing is resolved until get() or newInstance runs, so building
   * the factory never touches the database.
   */
  public ReminderRepositoryFactory(
      Provider<Dao<Reminder, Long>> reminderDaoProvider,
      Provider<Dao<Item, Long>> itemDaoProvider,
      Provider<DrugDatabase> itemRepositoryProvider) {
    this.reminderDaoProvider = reminderDaoProvider;
    this.itemDaoProvider = itemDaoProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  @Override
  public ReminderRepository get() {
    return newInstance(reminderDaoProvider, itemDaoProvider, itemRepositoryProvider);
  }

  /**
   * Static entry point that wraps the three providers in a new factory and does nothing more.
   */
  public static ReminderRepositoryFactory create(
      Provider<Dao<Reminder, Long>> reminderDaoProvider,
      Provider<Dao<Item, Long>> itemDaoProvider,
      Provider<DrugDatabase> itemRepositoryProvider) {
    return new ReminderRepositoryFactory(reminderDaoProvider, itemDaoProvider, itemRepositoryProvider);
  }

  /** Proxies {@link ReminderRepository#ReminderRepository()}. */
  public static ReminderRepository newInstance(
      Provider<Dao<Reminder, Long>> reminderDaoProvider,
      Provider<Dao<Item, Long>> itemDaoProvider,
      Provider<DrugDatabase> itemRepositoryProvider) {
    // The fresh instance has null dependency fields. All three are set before it is returned, so
    // no caller receives a repository whose queries would fail on a missing DAO.
    ReminderRepository instance = new ReminderRepository();
    ReminderRepositoryMembersInjector.injectMReminderDao(instance, reminderDaoProvider.get());
    ReminderRepositoryMembersInjector.injectMItemDao(instance, itemDaoProvider.get());
    ReminderRepositoryMembersInjector.injectItemRepository(instance, itemRepositoryProvider.get());
    return instance;
  }
}
