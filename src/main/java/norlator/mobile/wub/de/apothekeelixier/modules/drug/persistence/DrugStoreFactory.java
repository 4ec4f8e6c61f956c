/*
 * Dagger factory that builds a DrugDatabase from five DAO providers for items, drugs, reminders,
 * drug details and photos. The constructor only stores the providers; nothing is resolved until
 * get() runs. Each get() pulls one DAO from every provider and passes them, in that fixed order,
 * to a new DrugDatabase, so this factory never caches a database.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.drug.persistence;

import com.j256.ormlite.dao.Dao;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Drug;
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.DrugDetails;
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item;
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Photo;
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Reminder;

import javax.inject.Provider;

public final class DrugStoreFactory implements Factory<DrugDatabase> {
  private final Provider<Dao<Item, Long>> itemDaoProvider;

  private final Provider<Dao<Drug, String>> drugDaoProvider;

  private final Provider<Dao<Reminder, Long>> reminderDaoProvider;

  private final Provider<Dao<DrugDetails, String>> drugDetailsDaoProvider;

  private final Provider<Dao<Photo, Long>> photoDaoProvider;

  public DrugStoreFactory(
      Provider<Dao<Item, Long>> itemDaoProvider,
      Provider<Dao<Drug, String>> drugDaoProvider,
      Provider<Dao<Reminder, Long>> reminderDaoProvider,
      Provider<Dao<DrugDetails, String>> drugDetailsDaoProvider,
      Provider<Dao<Photo, Long>> photoDaoProvider) {
    this.itemDaoProvider = itemDaoProvider;
    this.drugDaoProvider = drugDaoProvider;
    this.reminderDaoProvider = reminderDaoProvider;
    this.drugDetailsDaoProvider = drugDetailsDaoProvider;
    this.photoDaoProvider = photoDaoProvider;
  }

  /**
   * Same effect as the constructor: the providers are stored, not called, so no DAO is created by
   * this method.
   */
  public static DrugStoreFactory create(
      Provider<Dao<Item, Long>> itemDaoProvider,
      Provider<Dao<Drug, String>> drugDaoProvider,
      Provider<Dao<Reminder, Long>> reminderDaoProvider,
      Provider<Dao<DrugDetails, String>> drugDetailsDaoProvider,
      Provider<Dao<Photo, Long>> photoDaoProvider) {
    return new DrugStoreFactory(
        itemDaoProvider,
        drugDaoProvider,
        reminderDaoProvider,
        drugDetailsDaoProvider,
        photoDaoProvider);
  }

  /**
   * Providers are resolved once each, in the order item, drug, reminder, details, photo, which
   * must match the DrugDatabase constructor's argument order; an exception from any provider
   * escapes from here.
   */
  public static DrugDatabase newInstance(
      Provider<Dao<Item, Long>> itemDaoProvider,
      Provider<Dao<Drug, String>> drugDaoProvider,
      Provider<Dao<Reminder, Long>> reminderDaoProvider,
      Provider<Dao<DrugDetails, String>> drugDetailsDaoProvider,
      Provider<Dao<Photo, Long>> photoDaoProvider) {
    return new DrugDatabase(
      itemDaoProvider.get(),
        drugDaoProvider.get(),
        reminderDaoProvider.get(),
        drugDetailsDaoProvider.get(),
        photoDaoProvider.get());
  }

  /**
   * Creates a fresh DrugDatabase per call; the DAOs inside are shared between calls only if the
   * providers return the same instances.
   */
  @Override
  public DrugDatabase get() {
    return newInstance(
        itemDaoProvider,
        drugDaoProvider,
        reminderDaoProvider,
        drugDetailsDaoProvider,
        photoDaoProvider);
  }
}
