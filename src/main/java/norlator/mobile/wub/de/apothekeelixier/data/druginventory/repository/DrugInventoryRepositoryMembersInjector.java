package norlator.mobile.wub.de.apothekeelixier.data.druginventory.repository;

import com.j256.ormlite.dao.Dao;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.druginventory.domain.DrugInventoryItem;

public final class DrugInventoryRepositoryMembersInjector implements MembersInjector<DrugInventoryRepository> {
  public static void injectInventoryDao(
      DrugInventoryRepository instance, Dao<DrugInventoryItem, String> inventoryDao) {
    // Writes the package-private field directly, so this injector must stay in the repository's
    // package.
    instance.inventoryDao = inventoryDao;
  }
}
