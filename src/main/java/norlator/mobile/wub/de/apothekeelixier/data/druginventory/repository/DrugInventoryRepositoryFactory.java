/*
 * Dagger factory that builds a DrugInventoryRepository. It calls the no-argument constructor and
 * then sets the Dao field through the members injector, because the repository takes the Dao by
 * field injection rather than through its constructor.
 */
package norlator.mobile.wub.de.apothekeelixier.data.druginventory.repository;

import com.j256.ormlite.dao.Dao;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.druginventory.domain.DrugInventoryItem;

import javax.inject.Provider;

public final class DrugInventoryRepositoryFactory implements Factory<DrugInventoryRepository> {
  private final Provider<Dao<DrugInventoryItem, String>> inventoryDaoProvider;

  public DrugInventoryRepositoryFactory(
      Provider<Dao<DrugInventoryItem, String>> inventoryDaoProvider) {
    this.inventoryDaoProvider = inventoryDaoProvider;
  }

  @Override
  public DrugInventoryRepository get() {
    return newInstance(inventoryDaoProvider);
  }

  public static DrugInventoryRepositoryFactory create(
      Provider<Dao<DrugInventoryItem, String>> inventoryDaoProvider) {
    return new DrugInventoryRepositoryFactory(inventoryDaoProvider);
  }

  /**
   * Each call resolves the Dao provider again, so whether repositories share a Dao depends on how
   * that provider is scoped.
   */
  public static DrugInventoryRepository newInstance(
      Provider<Dao<DrugInventoryItem, String>> inventoryDaoProvider) {
    DrugInventoryRepository instance = new DrugInventoryRepository();
    DrugInventoryRepositoryMembersInjector.injectInventoryDao(instance, inventoryDaoProvider.get());
    return instance;
  }
}
