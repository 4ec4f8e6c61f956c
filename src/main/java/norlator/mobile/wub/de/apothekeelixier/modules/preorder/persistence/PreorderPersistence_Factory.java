/*
 * Creates CartRepository instances for dependency injection from OrmLite DAOs for carts, orders
 * and items, all keyed by Long, plus a TransactionManager. The factory holds only providers. Each
 * get call passes them through provideInstance, which resolves every provider and hands the
 * results to the CartRepository constructor, so a new repository is built per call.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.preorder.persistence;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item;
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart;
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Order;

import javax.inject.Provider;

public final class PreorderPersistence_Factory implements Factory<CartRepository> {
  private final Provider<Dao<Cart, Long>> cartDaoProvider;

  private final Provider<Dao<Order, Long>> orderDaoProvider;

  private final Provider<Dao<Item, Long>> itemDaoProvider;

  /**
   * Supplies the OrmLite TransactionManager passed to the repository alongside the three DAOs.
   */
  private final Provider<TransactionManager> transactionManagerProvider;

  public PreorderPersistence_Factory(Provider<Dao<Cart, Long>> cartDaoProvider,
      Provider<Dao<Order, Long>> orderDaoProvider, Provider<Dao<Item, Long>> itemDaoProvider,
      Provider<TransactionManager> transactionManagerProvider) {
    this.cartDaoProvider = cartDaoProvider;
    this.orderDaoProvider = orderDaoProvider;
    this.itemDaoProvider = itemDaoProvider;
    this.transactionManagerProvider = transactionManagerProvider;
  }

  @Override
  public CartRepository get() {
    return provideInstance(cartDaoProvider, orderDaoProvider, itemDaoProvider, transactionManagerProvider);
  }

  public static PreorderPersistence_Factory create(Provider<Dao<Cart, Long>> cartDaoProvider,
      Provider<Dao<Order, Long>> orderDaoProvider, Provider<Dao<Item, Long>> itemDaoProvider,
      Provider<TransactionManager> transactionManagerProvider) {
    return new PreorderPersistence_Factory(cartDaoProvider, orderDaoProvider, itemDaoProvider, transactionManagerProvider);
  }

  /**
   * Resolves the providers in the order cart, order, item, transaction manager, which is also the
   * constructor's parameter order. If any provider throws, no repository is created.
   */
  public static CartRepository provideInstance(Provider<Dao<Cart, Long>> cartDaoProvider,
      Provider<Dao<Order, Long>> orderDaoProvider, Provider<Dao<Item, Long>> itemDaoProvider,
      Provider<TransactionManager> transactionManagerProvider) {
    return new CartRepository(cartDaoProvider.get(), orderDaoProvider.get(), itemDaoProvider.get(), transactionManagerProvider.get());
  }
}
