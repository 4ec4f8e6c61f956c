/*
 * Field-injects the ORMLite Dao into a DrugInventoryRepository. The static injectInventoryDao is
 * shared with DrugInventoryRepositoryFactory, while injectMembers resolves the stored provider on
 * each call and then delegates to it.
 */
package norlator.mobile.wub.de.apothekeelixier.data.druginventory.repository;

import com.j256.ormlite.dao.Dao;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.druginventory.domain.DrugInventoryItem;
import javax.inject.Provider;

public final class DrugInventoryRepositoryMembersInjector implements MembersInjector<DrugInventoryRepository> {
  /**
   * Writes the package-visible field directly, which only code in the repository's own package can
   * do; a null Dao is stored as given.
   */
  public static void injectInventoryDao(
      DrugInventoryRepository instance, Dao<DrugInventoryItem, String> inventoryDao) {
    instance.inventoryDao = inventoryDao;
  }

  private final Provider<Dao<DrugInventoryItem, String>> inventoryDaoProvider;

  public DrugInventoryRepositoryMembersInjector(Provider<Dao<DrugInventoryItem, String>> inventoryDaoProvider) {
    this.inventoryDaoProvider = inventoryDaoProvider;
  }

  public static MembersInjector<DrugInventoryRepository> create(Provider<Dao<DrugInventoryItem, String>> inventoryDaoProvider) {
    return new DrugInventoryRepositoryMembersInjector(inventoryDaoProvider);
  }

  @Override
  public void injectMembers(DrugInventoryRepository instance) {
    injectInventoryDao(instance, inventoryDaoProvider.get());
  }
}
