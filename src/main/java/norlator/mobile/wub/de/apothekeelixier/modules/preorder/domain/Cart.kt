package norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.table.DatabaseTable
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.persistence.CartDao
import java.util.Date

/**
 * A preorder cart. At most one cart is open at a time; sent carts stay as history.
 */
@DatabaseTable(daoClass = CartDao::class)
data class Cart(
    @field:DatabaseField(columnName = COLUMN_ID, generatedId = true, allowGeneratedIdInsert = true)
    var cartId: Long? = null,

    @field:DatabaseField(columnName = COLUMN_OPEN)
    var isOpen: Boolean? = null,

    @field:DatabaseField
    var date: Date? = null,

    @field:DatabaseField
    var dateModified: Date? = null,

    @field:DatabaseField
    var dateSent: Date? = null,

    @field:DatabaseField
    var orderDue: Date? = null,

    @field:DatabaseField
    var pharmacyNumber: String? = null,

    @field:DatabaseField
    var comment: String? = null,

    @field:DatabaseField
    var orderType: OrderType? = null,

    @field:ForeignCollectionField(eager = true)
    var orderList: Collection<Order> = ArrayList()
) {

    companion object {
        const val COLUMN_ID = "_id"
        const val COLUMN_OPEN = "open"

        /**
         * The copy and its orders lose their database ids, so OrmLite inserts them as new rows.
         */
        fun copyClearDbIds(src: Cart): Cart = src.copy(
            cartId = null,
            orderList = src.orderList.map { it.copy(id = null) }
        )
    }
}
