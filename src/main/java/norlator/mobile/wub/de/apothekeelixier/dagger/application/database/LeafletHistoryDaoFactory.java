/*
 * Supplies an ORMLite Dao for LeafletHistory rows with Long ids, obtained from
 * DatabaseModule.getLeafletHistoryDao. get() forwards the stored module and provider to
 * provideInstance, which resolves a ConnectionSource and passes it to provideLeafletHistoryDao.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.leaflets.domain.LeafletHistory;

import javax.inject.Provider;

public final class LeafletHistoryDaoFactory implements Factory<Dao<LeafletHistory, Long>> {
  private final DatabaseModule module;

  private final Provider<ConnectionSource> connectionSourceProvider;

  public LeafletHistoryDaoFactory(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    this.module = module;
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override public Dao<LeafletHistory, Long> get() {
    return provideInstance(module, connectionSourceProvider);
  }

  public static LeafletHistoryDaoFactory create(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    return new LeafletHistoryDaoFactory(module, connectionSourceProvider);
  }

  public static Dao<LeafletHistory, Long> provideInstance(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    // The connection source is resolved before getLeafletHistoryDao runs, so a failure in the
    // provider appears before the module is touched.
    return provideLeafletHistoryDao(module, connectionSourceProvider.get());
  }

  public static Dao<LeafletHistory, Long> provideLeafletHistoryDao(DatabaseModule instance,
      ConnectionSource connectionSource) {
    // A null Dao from the module stops injection with a NullPointerException and this message.
    return Preconditions.checkNotNull(instance.getLeafletHistoryDao(connectionSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
