/*
 * Saves and removes a cart's orders, and the drugs they point to, alongside the cart itself
 * through the overridden CascadingDao hooks. Each hook returns at once on a null cart and uses
 * order and drug DAOs built on the same connection source.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.preorder.persistence

import androidx.annotation.Keep
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.dao.DaoManager
import com.j256.ormlite.support.ConnectionSource
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Drug
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Order
import norlator.mobile.wub.de.apothekeelixier.persistence.CascadingDao

@Keep
class CartDao(connectionSource: ConnectionSource) : CascadingDao<Cart, Long>(connectionSource, Cart::class.java) {
    private val mOrderDao: Dao<Order, Long> = DaoManager.createDao(connectionSource, Order::class.java)
    private val mDrugDao: Dao<Drug, String> = DaoManager.createDao(connectionSource, Drug::class.java)

    override fun createCascade(data: Cart?) {
        if (data == null)
            return

        for (order in data.orderList) {
            // The back-reference is set before saving so the order row is written with this cart
            // as its owner.
            order.cart = data
            mOrderDao.createIfNotExists(order)

            // orderItem must be non-null or this throws; only drug items also store their drug
            // row.
            if (order.orderItem!!.itemType == Item.ItemType.DRUG) {
                mDrugDao.createOrUpdate(order.orderItem!!.drug)
            }
        }
    }

    override fun updateCascade(data: Cart?) {
        if (data == null)
            return

        for (order in data.orderList) {
            order.cart = data
            // Unlike createCascade, an existing order row is overwritten here.
            mOrderDao.createOrUpdate(order)

            if (order.orderItem!!.itemType == Item.ItemType.DRUG) {
                mDrugDao.createOrUpdate(order.orderItem!!.drug)
            }
        }
    }

    override fun deleteCascade(data: Cart?) {
        if (data == null)
            return

        // Only the order rows are removed; drug rows stay.
        mOrderDao.delete(data.orderList)
    }
}
