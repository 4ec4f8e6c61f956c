/*
 * Maps one row of the leaflets_history table through ORMLite and lets the same record pass through
 * Android Parcels. The item column is a foreign key that is refreshed automatically when a row is
 * loaded. Because it is unique, each Item can appear in at most one history row. writeToParcel and
 * CREATOR must handle the fields in the same order: a flag and then the id, followed by a flag and
 * then the Item.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.leaflets.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item

@DatabaseTable(tableName = "leaflets_history")
@Keep
data class LeafletHistory(
        @DatabaseField(columnName = COLUMN_ID, generatedId = true, allowGeneratedIdInsert = true)
        var id: Long? = null,

        @DatabaseField(columnName = COLUMN_ITEM, foreign = true, maxForeignAutoRefreshLevel = 5, foreignAutoRefresh = true, unique = true)
        var item: Item? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable value is preceded by a presence flag (1 = present, 0 = null)
        val id = id
        if (id != null) {
            dest.writeInt(1)
            dest.writeLong(id)
        } else {
            dest.writeInt(0)
        }
        // Copying the mutable property into a local lets the null check smart-cast it before it is
        // written.
        val item = item
        if (item != null) {
            dest.writeInt(1)
            item.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        const val COLUMN_ID = "_id"
        const val COLUMN_ITEM = "item_id"

        /**
         * This is a shared instance whose id and item are both null.
         */
        @JvmStatic
        val NULL = LeafletHistory()

        @JvmField
        val CREATOR = object : Parcelable.Creator<LeafletHistory> {
            override fun createFromParcel(source: Parcel) =
                    LeafletHistory(
                            if (source.readInt() != 0) source.readLong() else null,
                            if (source.readInt() != 0) Item.CREATOR.createFromParcel(source) as Item else null
                    )

            override fun newArray(size: Int): Array<LeafletHistory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
