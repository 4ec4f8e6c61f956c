/*
 * Supplies an ORMLite Dao for DrugInventoryItem rows with String ids, obtained from
 * DatabaseModule.getDrugInventoryItemDao. get() routes the stored module and provider through
 * provideInstance, which resolves the ConnectionSource before calling provideDrugInventoryItemDao.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.druginventory.domain.DrugInventoryItem;

import javax.inject.Provider;

public final class DrugInventoryItemDaoFactory implements Factory<Dao<DrugInventoryItem, String>> {
  private final DatabaseModule module;

  private final Provider<ConnectionSource> connectionSourceProvider;

  public DrugInventoryItemDaoFactory(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    this.module = module;
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override public Dao<DrugInventoryItem, String> get() {
    return provideInstance(module, connectionSourceProvider);
  }

  public static DrugInventoryItemDaoFactory create(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    return new DrugInventoryItemDaoFactory(module, connectionSourceProvider);
  }

  public static Dao<DrugInventoryItem, String> provideInstance(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    // The provider is resolved before the module method runs, so a failure to obtain the
    // connection source surfaces first.
    return provideDrugInventoryItemDao(module, connectionSourceProvider.get());
  }

  public static Dao<DrugInventoryItem, String> provideDrugInventoryItemDao(DatabaseModule instance,
      ConnectionSource connectionSource) {
    // If the module returns null, Preconditions throws a NullPointerException with this message
    // instead of injecting null.
    return Preconditions.checkNotNull(instance.getDrugInventoryItemDao(connectionSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
