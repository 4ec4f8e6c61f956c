package norlator.mobile.wub.de.apothekeelixier.modules.preorder.persistence

import com.j256.ormlite.dao.Dao
import com.j256.ormlite.misc.TransactionManager
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Order
import norlator.mobile.wub.de.apothekeelixier.persistence.PersistenceException
import java.sql.SQLException
import java.util.concurrent.Callable
import javax.inject.Inject

class CartRepository @Inject constructor(private val mCartDao: Dao<Cart, Long>,
                     private val mOrderDao: Dao<Order, Long>,
                     mItemDao: Dao<Item, Long>,
                     private val mTransactionManager: TransactionManager) {

    /**
     * Open carts
     * @return Returns a list of carts and an empty list if no opens carts exist
     */
    val openCarts: List<Cart>
        get() {
            var ret = listOf<Cart>()
            try {
                ret = mCartDao.queryForEq("open", true)
            } catch (e: SQLException) {
                throw PersistenceException(e)
            }

            return ret
        }

    /**
     * Get current open cart or create if neccessary
     */
    @Synchronized
    fun getCurrentCart() : Cart {
        // Synchronized so that two callers cannot both find no open cart and each create one.
        val carts = openCarts

        var ret: Cart
        if (carts.isEmpty()) {
            ret = Cart()
            ret.isOpen = true

            createCart(ret)
        } else {
            // At most one open cart is expected; two or more throw instead of choosing one.
            if (carts.size == 1) {
                ret = carts[0]
            } else {
                throw IllegalStateException("getCurrentCart(): More than 1 cart open!")
            }
        }

        return ret
    }

    /**
     * Get all carts
     * @return Return list of carts and empty list if no carts exist.
     */
    val allCarts: List<Cart>
        get() {
            var carts = listOf<Cart>()
            try {
                carts = mCartDao.queryForAll()
            } catch (e: SQLException) {
                throw PersistenceException(e)
            }

            return carts
        }

    fun getOrderDao(): Dao<Order, Long> {
        return mOrderDao
    }

    fun getCartDao(): Dao<Cart, Long> {
        return mCartDao
    }

    /**
     * Create cart
     * @return true if created, false otherwise
     */
    fun createCart(cart: Cart): Boolean {
        return try {
            // create returns the number of rows inserted, so exactly 1 means success.
            mCartDao.create(cart) == 1

        } catch (e: SQLException) {
            throw PersistenceException(e)
        }
    }

    /**
     * Delete cart
     * @return true if deleted, false otherwise
     */
    fun deleteCart(cart: Cart): Boolean {
        return try {
            mCartDao.delete(cart) == 1
        } catch (e: SQLException) {
            throw PersistenceException(e)
        }
    }

    /**
     * Update Cart
     * @return 1 if updated, 0 otherwise
     */
    fun updateCart(cart: Cart): Int {
        try {
            return mCartDao.update(cart)
        } catch (e: SQLException) {
            throw PersistenceException(e)
        }
    }

    /**
     * Find and return order by item (and given cart) or create new order with item and return it.
     * @param item Drug, etc.
     * @return Found or newly created order
     */
    fun findOrCreateOrder(cart: Cart, item: Item): Order {
        try {
            // Matches on both item and cart, so the same item in another cart gets its own order.
            var order = mOrderDao.queryBuilder().where()
                .eq("item_id", item)
                .and()
                .eq("cart_id", cart).queryForFirst()

            if (order == null) {
                order = Order(item)
                // A new order starts at amount 0; callers set the real amount afterwards.
                order.amount = 0
                order.cart = cart
            }

            // A found order is written again as well. The refresh then reloads the cart from the
            // database after the save.
            mOrderDao.createOrUpdate(order)
            mCartDao.refresh(cart)

            return order
        } catch (e: SQLException) {
            throw PersistenceException(e)
        }
    }

    fun deleteOrder(order: Order): Int {
        try {
            return mOrderDao.delete(order)
        } catch (e: SQLException) {
            throw PersistenceException(e)
        }
    }

    /**
     * Save (create or update)
     */
    fun saveOrder(cart: Cart, order: Order) {
        try {
            order.cart = cart
            mOrderDao.createOrUpdate(order)
            mCartDao.refresh(cart)
        } catch (e: SQLException) {
            throw PersistenceException(e)
        }
    }

    /**
     * Deletes all open carts and stores a copy of the given cart as the new open cart.
     */
    fun replaceCurrentCart(cart: Cart): Cart {
        try {
            // Runs in one transaction, so deleting the old open carts and inserting the copy
            // commit together.
            val c: Callable<Cart> = Callable {
                val currentOpenCarts = mCartDao.queryBuilder().where().eq("open", true).query()
                mCartDao.delete(currentOpenCarts)

                // The copy has its database ids cleared, so create inserts new rows instead of
                // reusing the source cart's ids.
                val newCart = Cart.copyClearDbIds(cart)
                newCart.isOpen = true
                createCart(newCart)

                newCart
            }

            return mTransactionManager.callInTransaction(c)

        } catch (e: SQLException) {
            throw PersistenceException(e)
        }

    }

    fun updateSortOrders(orderIdToSortOrder: Map<Long, Int>) {
        try {
            // All sort_order updates commit together in one transaction.
            val c: Callable<Void> = object : Callable<Void> {
                override fun call(): Void? {
                    for ((key, value) in orderIdToSortOrder) {
                        val orderId = key.toLong()
                        val sortOrder = value

                        // Each entry updates the sort_order of one order by id. An id with no
                        // matching row updates nothing.
                        val updateBuilder = mOrderDao.updateBuilder()
                        updateBuilder.updateColumnValue("sort_order", sortOrder)
                            .where()
                            .idEq(orderId)

                        updateBuilder.update()
                    }

                    return null
                }
            }

            mTransactionManager.callInTransaction(c)

        } catch (e: SQLException) {
            throw PersistenceException(e)
        }

    }
}
