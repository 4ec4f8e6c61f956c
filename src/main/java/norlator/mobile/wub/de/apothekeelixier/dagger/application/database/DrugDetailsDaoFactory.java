/*
 * Supplies an ORMLite Dao for DrugDetails rows with String ids, obtained from
 * DatabaseModule.getDrugDetailsDao. get() hands the stored module and provider to provideInstance,
 * which fetches a ConnectionSource and passes it to provideDrugDetailsDao.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.DrugDetails;

import javax.inject.Provider;

public final class DrugDetailsDaoFactory implements Factory<Dao<DrugDetails, String>> {
  private final DatabaseModule module;

  /**
   * Read on every get(), so whether Daos share one connection source depends on the Provider
   * passed in.
   */
  private final Provider<ConnectionSource> connectionSourceProvider;

  public DrugDetailsDaoFactory(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    this.module = module;
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override public Dao<DrugDetails, String> get() {
    return provideInstance(module, connectionSourceProvider);
  }

  public static DrugDetailsDaoFactory create(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    return new DrugDetailsDaoFactory(module, connectionSourceProvider);
  }

  public static Dao<DrugDetails, String> provideInstance(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    return provideDrugDetailsDao(module, connectionSourceProvider.get());
  }

  public static Dao<DrugDetails, String> provideDrugDetailsDao(DatabaseModule instance,
      ConnectionSource connectionSource) {
    // A null result from the module stops injection here with a NullPointerException and this
    // message.
    return Preconditions.checkNotNull(instance.getDrugDetailsDao(connectionSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
