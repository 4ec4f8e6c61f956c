/*
 * Sets the three dependency fields of a ReminderRepository that already exists. injectMembers
 * resolves each provider and passes the value to a static setter. ReminderRepositoryFactory reuses
 * those setters when it builds new instances. The setters write package-private fields directly,
 * so this class has to stay in the repository's package.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.planner.business;

import com.j256.ormlite.dao.Dao;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item;
import norlator.mobile.wub.de.apothekeelixier.modules.drug.persistence.DrugDatabase;
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Reminder;

import javax.inject.Provider;

public final class ReminderRepositoryMembersInjector
    implements MembersInjector<ReminderRepository> {
  private final Provider<Dao<Reminder, Long>> mReminderDaoProvider;

  private final Provider<Dao<Item, Long>> mItemDaoProvider;

  private final Provider<DrugDatabase> itemRepositoryProvider;

  public ReminderRepositoryMembersInjector(
      Provider<Dao<Reminder, Long>> mReminderDaoProvider,
      Provider<Dao<Item, Long>> mItemDaoProvider,
      Provider<DrugDatabase> itemRepositoryProvider) {
    // Only the providers are kept here. Values are fetched again on every injectMembers call.
    this.mReminderDaoProvider = mReminderDaoProvider;
    this.mItemDaoProvider = mItemDaoProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  @Override
  public void injectMembers(ReminderRepository instance) {
    // Each provider is queried once per call, in field order. Injecting the same instance a second
    // time overwrites the earlier values.
    injectMReminderDao(instance, mReminderDaoProvider.get());
    injectMItemDao(instance, mItemDaoProvider.get());
    injectItemRepository(instance, itemRepositoryProvider.get());
  }

  public static void injectMReminderDao(
      ReminderRepository instance, Dao<Reminder, Long> mReminderDao) {
    instance.mReminderDao = mReminderDao;
  }

  public static void injectMItemDao(ReminderRepository instance, Dao<Item, Long> mItemDao) {
    instance.mItemDao = mItemDao;
  }

  public static void injectItemRepository(
      ReminderRepository instance, DrugDatabase itemRepository) {
    instance.itemRepository = itemRepository;
  }
}
