/*
 * Links one drug Item into an InteractionEntry as a row of its own table. Saving the link creates
 * the Item row if needed, and loading refreshes it. The owning entry is stored in the _entry_id
 * column.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

@DatabaseTable(tableName = InteractionItem.TABLE_NAME)
@Parcelize
data class InteractionItem(
    @Expose(deserialize = false, serialize = false)
    @DatabaseField(generatedId = true, columnName = COLUMN_ID, allowGeneratedIdInsert = true)
    var dbId: Long? = null,

    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 5)
    var item: Item? = null
) : Parcelable {

    /**
     * This field is left out of both the parcel and Gson. A parcelled or deserialized copy
     * therefore arrives without its entry and must be linked again before it is saved under one.
     */
    @IgnoredOnParcel
    @Expose(deserialize = false, serialize = false)
    @DatabaseField(foreign = true, columnName = COLUMN_ENTRY_ID)
    var interactionEntry: InteractionEntry? = null

    /**
     * Wraps an Item with a null id, so OrmLite assigns one on insert.
     */
    constructor(orderItem: Item) : this() {
        item = orderItem
    }

    override fun describeContents() = 0

    companion object {
        const val TABLE_NAME = "interactionitem"

        const val COLUMN_ID = "_id"

        const val COLUMN_ENTRY_ID = "_entry_id"
    }
}
