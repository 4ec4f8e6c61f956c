/*
 * Maps an entry that is free text, a drug or a photo to the ORMLite table items and makes it
 * Parcelable. itemType decides which payload is valid. getDrug and getPhoto throw unless the type
 * matches, and setDrug and setPhoto switch the type as they store. Each nullable field is parceled
 * as a 1 or 0 presence int followed by its value, and CREATOR reads them in exactly the
 * writeToParcel order.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import norlator.mobile.wub.de.apothekeelixier.modules.drug.persistence.ItemDao

/**
 * ORMLite assigns _id on insert when it is null but also accepts a preset id. drug is refreshed
 * only one level deep, and saving an item also creates its photo row. favorite has three states,
 * where null means never set.
 */
@DatabaseTable(tableName = "items", daoClass = ItemDao::class)
data class Item(
    @Expose(serialize = false, deserialize = false)
    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    var _id: Long? = null,
    @DatabaseField(columnName = "freetext")
    var freetext: String? = "",
    @DatabaseField
    var category: String? = "",
    @DatabaseField(columnName = "itemType")
    var itemType: ItemType? = ItemType.FREETEXT,
    @DatabaseField(columnName = "is_favourite")
    internal var favorite: Boolean? = null,
    @DatabaseField(columnName = "itemOrder", canBeNull = true)
    var order: Long? = null,
    @DatabaseField(columnName = "drug", foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 1)
    internal var drug: Drug? = null,
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    internal var photo: Photo? = null
) : Parcelable {
    companion object {
        /**
         * These values must match the columnName strings in the field annotations.
         */
        const val COLUMN_DRUG = "drug"
        const val COLUMN_FAVOURITE = "is_favourite"
        const val COLUMN_FREETEXT = "freetext"
        const val COLUMN_ITEM_TYPE = "itemType"
        const val COLUMN_ORDER = "itemOrder"
        const val TABLE_NAME = "items"

        /**
         * One shared instance built from the defaults: no id, FREETEXT type and favourite unset.
         */
        val NULL_ITEM = Item()

        @JvmField
        val CREATOR = object : Parcelable.Creator<Item> {
            // Drug and Photo are read inline by their own CREATORs after their presence int.
            override fun createFromParcel(parcel: Parcel): Item = Item(
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) ItemType.valueOf(parcel.readString()!!) else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) Drug.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) Photo.CREATOR.createFromParcel(parcel) else null
            )

            override fun newArray(size: Int): Array<Item?> = arrayOfNulls(size)
        }
    }

    constructor(freetext: String) : this() {
        this.freetext = freetext
        this.itemType = ItemType.FREETEXT
    }

    val isDrug: Boolean
        get() = ItemType.DRUG == this.itemType

    /**
     * Throws IllegalStateException for PHOTO, FREETEXT or a null type. A DRUG item can still
     * return null.
     */
    fun getDrug(): Drug? = if (ItemType.DRUG == this.itemType) this.drug
    else throw IllegalStateException("Cannot access Drug for type: $itemType")

    fun setDrug(drug: Drug) {
        this.itemType = ItemType.DRUG
        this.drug = drug
    }

    fun getPhoto(): Photo? = if (ItemType.PHOTO == this.itemType) photo
    else throw IllegalStateException("Cannot access Photo for type: $itemType")

    fun setPhoto(photo: Photo) {
        this.itemType = ItemType.PHOTO
        this.photo = photo
    }

    fun setFavorite(favorite: Boolean) {
        this.favorite = favorite
    }

    /**
     * A null value reads as false. isFavouriteSet tells an unset value apart from false.
     */
    val isFavorite: Boolean
        get() = this.favorite ?: false

    val isFavouriteSet: Boolean
        get() = this.favorite != null

    /**
     * A missing drug yields null, which is not equal to false, so that item is not blocked.
     */
    fun isBlockedFromOrder(): Boolean = isDrug && (this.drug?.isOrderable() == false)

    /**
     * False when drug, details or sellingState is null, because null never equals 4.
     */
    val isNarcotic: Boolean
        get() = 4 == this.drug?.details?.sellingState?.id

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            if (_id != null) {
                writeInt(1)
                writeLong(_id!!)
            } else writeInt(0)
            writeString(freetext)
            writeString(category)
            // CREATOR rebuilds the type with ItemType.valueOf, so this name must match a constant.
            if (itemType != null) {
                writeInt(1)
                writeString(itemType!!.name)
            } else writeInt(0)
            if (favorite != null) {
                writeInt(1)
                writeInt(if (favorite!!) 1 else 0)
            } else writeInt(0)
            if (order != null) {
                writeInt(1)
                writeLong(order!!)
            } else writeInt(0)
            if (drug != null) {
                writeInt(1)
                // The nested Drug writes into the same parcel, so its values sit between this flag
                // and the photo flag.
                drug!!.writeToParcel(this, 0)
            } else writeInt(0)
            if (photo != null) {
                writeInt(1)
                photo!!.writeToParcel(this, 0)
            } else writeInt(0)
        }
    }

    enum class ItemType {
        DRUG,
        PHOTO,
        FREETEXT
    }
}
