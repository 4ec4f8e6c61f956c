/*
 * Supplies an ORMLite Dao for Order rows with Long ids, built by DatabaseModule.getOrderDao. get()
 * passes the stored module and provider to provideInstance, which resolves a ConnectionSource and
 * hands it to provideOrderDao.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Order;

import javax.inject.Provider;

public final class OrderDaoFactory implements Factory<Dao<Order, Long>> {
  private final DatabaseModule module;

  private final Provider<ConnectionSource> connectionSourceProvider;

  public OrderDaoFactory(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    this.module = module;
    this.connectionSourceProvider = connectionSourceProvider;
  }

  /**
   * Nothing is cached, so each call resolves the connection source again and makes one more call
   * to the module.
   */
  @Override public Dao<Order, Long> get() {
    return provideInstance(module, connectionSourceProvider);
  }

  public static OrderDaoFactory create(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    return new OrderDaoFactory(module, connectionSourceProvider);
  }

  public static Dao<Order, Long> provideInstance(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    return provideOrderDao(module, connectionSourceProvider.get());
  }

  public static Dao<Order, Long> provideOrderDao(DatabaseModule instance,
      ConnectionSource connectionSource) {
    // A null Dao from getOrderDao becomes a NullPointerException with this message rather than a
    // null injection.
    return Preconditions.checkNotNull(instance.getOrderDao(connectionSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
