/*
 * Models one pre-order line both as an ORMLite row in the orders table and as an Android
 * Parcelable. The ordered Item is a foreign row that ORMLite creates and refreshes with the order.
 * The Offer is stored as a single column through GsonPersister, and each order may link to a Cart.
 * The secondary constructors copy the given item or offer, and the parcel code relies on
 * writeToParcel and Creator handling fields in the same order.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.specialoffers.endpoints.SpecialOffersService.Offer
import norlator.mobile.wub.de.apothekeelixier.persistence.GsonPersister

@DatabaseTable(tableName = Order.TABLE_NAME)
data class Order(
    @field:Expose(serialize = false, deserialize = false)
    @field:DatabaseField(columnName = COLUMN_ID, generatedId = true, allowGeneratedIdInsert = true)
    var id: Long? = null,

    @field:DatabaseField(columnName = COLUMN_ITEM, foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 5, foreignAutoCreate = true)
    var orderItem: Item? = null,

    @field:DatabaseField(columnName = COLUMN_OFFER, persisterClass = GsonPersister::class)
    var offer: Offer? = null,

    @field:DatabaseField(columnName = COLUMN_SORT_ORDER)
    var sortOrder: Int = Int.MAX_VALUE,

    @field:DatabaseField
    var amount: Int = 0,

    @field:DatabaseField(columnName = COLUMN_SUBSTITUTE)
    var allowSubstitute: Boolean? = null
) : Parcelable {

    companion object {
        const val TABLE_NAME = "orders"
        const val COLUMN_ID = "_id"
        const val COLUMN_ITEM = "item_id"
        const val COLUMN_OFFER = "offer_id"
        const val COLUMN_SORT_ORDER = "sort_order"
        const val COLUMN_AMOUNT = "amount"
        const val COLUMN_CART = "cart_id"
        const val COLUMN_SUBSTITUTE = "substitute"

        @JvmField
        val CREATOR = Creator()

        /**
         * Placeholder order with id -1 and Item.NULL_ITEM; its sortOrder of Int.MAX_VALUE puts it
         * after any order with a set position.
         */
        @JvmStatic
        val EMPTY = Order(-1L, Item.NULL_ITEM, null, Int.MAX_VALUE, 0, null)

        /**
         * Sorts ascending by sortOrder, so orders still at the default Int.MAX_VALUE go last; for
         * example, 2 against Int.MAX_VALUE gives -1. It is a var, so callers can replace it.
         */
        var COMPARATOR_SORT_ORDER: (Order, Order) -> Int = { lhs, rhs ->
            when {
                lhs.sortOrder < rhs.sortOrder -> {
                    -1
                }
                lhs.sortOrder == rhs.sortOrder -> {
                    0
                }
                else -> {
                    1
                }
            }
        }
    }

    /**
     * Declared in the body, so it is left out of the data class equals, hashCode, copy and
     * toString, and writeToParcel does not write it.
     */
    @field:Expose(serialize = false, deserialize = false)
    @field:DatabaseField(columnName = COLUMN_CART, foreign = true)
    var cart: Cart? = null

    /**
     * Create an [Order] with a copy of [item]. [allowSubstitute] is set when the selling state id
     * of the item's drug is 3.
     * @param item
     */
    constructor(item: Item) : this() {
        orderItem = item.copy()
        // If the drug, its details or its selling state is missing, the safe-call chain gives
        // null, which is not 3, so allowSubstitute becomes false rather than null.
        allowSubstitute = item.drug?.details?.sellingState?.id == 3
    }

    constructor(offer: Offer) : this() {
        this.offer = offer.copy()
    }

    /**
     * Delegates to the item constructor first, so the item copy and allowSubstitute are set before
     * the offer copy is added.
     */
    constructor(offer : Offer, item: Item) : this(item) {
        this.offer = offer.copy()
    }

    fun incrementAmount(by : Int){
        amount += by
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable field is preceded by an int flag, 1 for present and 0 for null.
     * allowSubstitute therefore takes two ints: the flag, then 1 or 0. Creator reads back in
     * exactly this order, so adding or reordering fields here needs the same change there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        id?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)

        orderItem?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)

        offer?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)

        dest.writeInt(sortOrder)
        dest.writeInt(amount)

        allowSubstitute?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
    }

    /**
     * Reads the flags and values in the order writeToParcel wrote them; a flag of 0 skips the
     * value and yields null.
     */
    class Creator : Parcelable.Creator<Order> {
        override fun createFromParcel(source: Parcel): Order {
            return Order(
                if (source.readInt() != 0) source.readLong() else null,
                if (source.readInt() != 0) Item.CREATOR.createFromParcel(source) as Item else null,
                if (source.readInt() != 0) Offer.CREATOR.createFromParcel(source) as Offer else null,
                source.readInt(),
                source.readInt(),
                if (source.readInt() != 0) source.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<Order?> {
            return arrayOfNulls(size)
        }
    }

}
