/*
 * Represents one saved interaction check: a named, dated set of drug items and the result returned
 * for them. OrmLite stores the entry, keeps its items in a foreign collection, and stores the
 * result as one column through GsonPersister. A custom parceler carries the items across Android
 * parcels. Items are added, found and removed by comparing the drug's pzn, so two items with the
 * same pzn count as one. The severity and duplicate-treatment flags are read from the stored
 * result and are false while no result exists.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.table.DatabaseTable
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.persistence.InteractionDao
import norlator.mobile.wub.de.apothekeelixier.persistence.GsonPersister
import norlator.mobile.wub.de.apothekeelixier.utils.CommonUtils
import java.util.Date
import kotlinx.android.parcel.Parceler
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.TypeParceler

@DatabaseTable(tableName = InteractionEntry.TABLE_NAME, daoClass = InteractionDao::class)
@Parcelize
data class InteractionEntry(
    @Expose(deserialize = false, serialize = false)
    @DatabaseField(generatedId = true, columnName = COLUMN_ID, allowGeneratedIdInsert = true)
    var dbId: Long? = null,

    @DatabaseField
    var date: Date? = null,

    @DatabaseField(columnName = COLUMN_NAME)
    var name: String? = null,

    @TypeParceler<MutableCollection<InteractionItem>, InteractionItemsCollectionParceler>()
    @ForeignCollectionField(eager = true)
    var items: MutableCollection<InteractionItem> = ArrayList<InteractionItem>(),

    @DatabaseField(columnName = COLUMN_INTERACTION, persisterClass = GsonPersister::class)
    var interaction: InteractionResponse? = null,

    @DatabaseField(columnName = COLUMN_OPEN)
    @Deprecated("Since version 8.3 this field is not used anymore - leaving for comparability sake or future changes")
    var isOpen: Boolean = false
) : Parcelable {

    /**
     * Builds an entry that holds only a result: no items, name or date, and a null id so OrmLite
     * generates one on insert.
     */
    constructor(interaction: InteractionResponse) : this() {
        this.interaction = interaction
    }

    /**
     * Returns false for a pzn already present before checking the size, so re-adding a known drug
     * never throws. Example: with 6 items, a new pzn throws and a present one returns false.
     */
    fun addItem(item: Item): Boolean {
        if (contains(item = item)) return false
        if (items.size >= MAX_ITEMS_IN_CHECK) throw TooManyInteractionCheckItemsException()
        return items.add(InteractionItem(orderItem = item))
    }

    /**
     * Assumes every item and its stored InteractionItem have a non-null drug; a null one throws.
     */
    fun contains(item: Item): Boolean {
        for (interactionItem in items) {
            if (item.drug!!.pzn == interactionItem.item!!.drug!!.pzn) {
                return true
            }
        }
        return false
    }

    /**
     * Each of the three flags is true only when a result exists and its list is non-null and
     * non-empty.
     */
    val hasSeverity1: Boolean
        get() {
            val severity1 = interaction?.severity1
            return severity1 != null && severity1.isNotEmpty()
        }

    val hasSeverity2: Boolean
        get() {
            val severity2 = interaction?.severity2
            return severity2 != null && severity2.isNotEmpty()
        }

    val hasDubleThreatments: Boolean
        get() {
            val duplicateTreatments = interaction?.duplicateTreatments
            return duplicateTreatments != null && duplicateTreatments.isNotEmpty()
        }

    /**
     * True for zero or one item, the cases where no pair can be checked.
     */
    val notEnoughItemsForInteractions: Boolean
        get() = items.size < 2

    // True when items exist but no check was run yet, or when the check returned an empty result
    val noInteractionsFound: Boolean
        get() = !(items.isEmpty() || interaction != null) || (interaction != null && interaction!!.isEmpty())

    /**
     * Returns right after the single removal, so the loop does not continue over the changed
     * collection; only the first match is removed.
     */
    fun removeItem(item: Item): Boolean {
        for (interactionItem in items) {
            if (item.drug!!.pzn == interactionItem.item!!.drug!!.pzn) {
                items.remove(interactionItem)
                return true
            }
        }
        return false
    }

    /**
     * The parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Reads and writes the items as a typed list, so a parcel always yields an ArrayList.
     */
    object InteractionItemsCollectionParceler :
        Parceler<MutableCollection<InteractionItem>> {

        override fun create(parcel: Parcel): MutableList<InteractionItem> {
            val collection = ArrayList<InteractionItem>()
            parcel.readTypedList(collection, CommonUtils.interactionItemCreator())
            return collection
        }

        override fun MutableCollection<InteractionItem>.write(
            parcel: Parcel,
            flags: Int
        ) {
            // Items loaded from the database are OrmLite's foreign collection, not a list.
            parcel.writeTypedList(toList())
        }

        /**
         * Delegates to the default array creation.
         */
        override fun newArray(size: Int): Array<MutableCollection<InteractionItem>> {
            return super.newArray(size)
        }
    }

    companion object {
        const val TABLE_NAME = "interactions"

        const val COLUMN_ID = "_id"

        const val COLUMN_NAME = "name"

        const val COLUMN_OPEN = "open"

        const val COLUMN_INTERACTION = "interaction"

        /**
         * addItem throws once this many items are held.
         */
        const val MAX_ITEMS_IN_CHECK = 6

        /**
         * Prepares an entry to be saved as new rows. The data class copy shares the items
         * collection with src, so src's items lose their ids and entry link too.
         */
        fun copyClearDbIds(src: InteractionEntry): InteractionEntry {
            val interactionEntry = src.copy(dbId = null)
            for (interactionItem in interactionEntry.items) {
                interactionItem.dbId = null
                interactionItem.interactionEntry = null
            }
            return interactionEntry
        }
    }
}
