/*
 * Supplies an ORMLite Dao for Cart rows with Long ids, built by DatabaseModule.getCartDao. get()
 * passes the stored module and connection-source provider to provideInstance, which resolves a
 * ConnectionSource and hands it to provideCartDao.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart;

import javax.inject.Provider;

public final class CartDaoFactory implements Factory<Dao<Cart, Long>> {
  private final DatabaseModule module;

  private final Provider<ConnectionSource> connectionSourceProvider;

  public CartDaoFactory(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    this.module = module;
    this.connectionSourceProvider = connectionSourceProvider;
  }

  /**
   * Nothing is cached here, so each call resolves a ConnectionSource and asks the module for a Dao
   * again.
   */
  @Override public Dao<Cart, Long> get() {
    return provideInstance(module, connectionSourceProvider);
  }

  public static CartDaoFactory create(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    return new CartDaoFactory(module, connectionSourceProvider);
  }

  public static Dao<Cart, Long> provideInstance(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    return provideCartDao(module, connectionSourceProvider.get());
  }

  public static Dao<Cart, Long> provideCartDao(DatabaseModule instance,
      ConnectionSource connectionSource) {
    // If getCartDao returns null, the injection fails with a NullPointerException carrying this
    // message, so a null Dao is never passed on.
    return Preconditions.checkNotNull(instance.getCartDao(connectionSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
