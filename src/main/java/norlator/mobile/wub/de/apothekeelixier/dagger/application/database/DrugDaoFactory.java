/*
 * Supplies an ORMLite Dao for Drug rows with String ids, built by DatabaseModule.getDrugDao. get()
 * forwards the stored module and provider to provideInstance, which resolves a ConnectionSource
 * first and then calls provideDrugDao.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Drug;

import javax.inject.Provider;

public final class DrugDaoFactory implements Factory<Dao<Drug, String>> {
  private final DatabaseModule module;

  private final Provider<ConnectionSource> connectionSourceProvider;

  public DrugDaoFactory(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    this.module = module;
    this.connectionSourceProvider = connectionSourceProvider;
  }

  /**
   * Holds no state beyond its two constructor arguments, so each call builds the result afresh
   * from the provider and module.
   */
  @Override public Dao<Drug, String> get() {
    return provideInstance(module, connectionSourceProvider);
  }

  public static DrugDaoFactory create(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    return new DrugDaoFactory(module, connectionSourceProvider);
  }

  public static Dao<Drug, String> provideInstance(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    return provideDrugDao(module, connectionSourceProvider.get());
  }

  public static Dao<Drug, String> provideDrugDao(DatabaseModule instance,
      ConnectionSource connectionSource) {
    // A null from getDrugDao becomes a NullPointerException with this message, so a null Dao never
    // reaches the injected field.
    return Preconditions.checkNotNull(instance.getDrugDao(connectionSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
