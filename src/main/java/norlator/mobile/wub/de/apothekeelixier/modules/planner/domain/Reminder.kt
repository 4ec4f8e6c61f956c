/*
 * Maps a row of the reminders table through ORMLite: a date range, an enabled flag, one unique
 * Item and a list of Interval objects stored through a Gson persister. The date and interval-list
 * setters copy the reminder's start and end dates into every interval, keeping them aligned.
 * Because the date columns use useGetSet, ORMLite also goes through those accessors. Parcelling
 * writes fields in a fixed order that the creator reads back in the same order.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.planner.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.persistence.GsonPersisterIntervalList

import java.util.ArrayList

@Keep
@DatabaseTable(tableName = "reminders")
data class Reminder(
        @DatabaseField(generatedId = true, allowGeneratedIdInsert = true, columnName = COLUMN_ID)
        var id: Long? = null,

        @DatabaseField(columnName = COLUMN_START_DATE, useGetSet = true)
        internal var startDate: Long = 0,

        @DatabaseField(columnName = COLUMN_END_DATE, useGetSet = true)
        internal var endDate: Long = 0,

        @DatabaseField(columnName = COLUMN_ENABLED)
        var isEnabled: Boolean = true,

        @DatabaseField(foreign = true, columnName = COLUMN_ITEM, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 5, unique = true)
        var item: Item? = null,

        @Deprecated("This field is useless and returns wrong name. Use TitleExtractor instead")
        @DatabaseField
        var drugDisplayName: String? = null
) : Parcelable {

    /**
     * This is declared in the body, not the constructor, so it is left out of the data class's
     * equals, hashCode, copy and toString.
     */
    @DatabaseField(persisterClass = GsonPersisterIntervalList::class)
    internal var intervalList: List<Interval> = ArrayList()

    fun getStartDate(): Long = startDate

    fun setStartDate(startDate: Long) {
        this.startDate = startDate
        updateIntervalDates()
    }

    fun getEndDate(): Long = endDate

    fun setEndDate(endDate: Long) {
        this.endDate = endDate
        updateIntervalDates()
    }

    fun getIntervalList(): List<Interval> = intervalList

    fun setIntervalList(intervalList: List<Interval>) {
        this.intervalList = intervalList
        updateIntervalDates()
    }

    /**
     * Null elements are skipped, so a list holding nulls doesn't throw here.
     */
    private fun updateIntervalDates() {
        intervalList.forEach {
            if (it != null) {
                it.startDate = startDate
                it.endDate = endDate
            }
        }
    }

    /**
     * This is true only for exactly one element that is an IntervalFromTo; an empty list or two
     * intervals give false.
     */
    fun isFromToReminder(): Boolean {
        return intervalList.size == 1 && intervalList.first() is IntervalFromTo
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // A nullable value is written as a flag int, 1 followed by the value or 0 alone;
            // createFromParcel checks the flag before reading.
            id?.let {
                writeInt(1)
                writeLong(it)
            } ?: run {
                writeInt(0)
            }

            writeLong(startDate)
            writeLong(endDate)
            writeInt((if (isEnabled) 1 else 0))

            // The Item writes itself after its flag, and Item.CREATOR reads it back at the same
            // position.
            item?.let {
               writeInt(1)
               it.writeToParcel(this, 0)
            } ?: run {
                writeInt(0)
            }

            writeString(drugDisplayName)
            // The intervals are written last and read back with Interval's class loader.
            writeList(intervalList)
        }
    }

    companion object {
        const val COLUMN_ID = "_id"
        const val COLUMN_START_DATE = "start_date"
        const val COLUMN_END_DATE = "end_date"
        const val COLUMN_ENABLED = "flg_enabled"
        const val COLUMN_ITEM = "item_id"

        /**
         * This is a placeholder reminder: id and both dates are Long.MIN_VALUE, it is disabled, it
         * has no item and drugDisplayName is empty.
         */
        @JvmStatic
        val NONE: Reminder = Reminder(Long.MIN_VALUE, Long.MIN_VALUE, Long.MIN_VALUE, false, null, "")

        @JvmField
        val CREATOR: Parcelable.Creator<Reminder> = object : Parcelable.Creator<Reminder> {
            override fun createFromParcel(source: Parcel): Reminder {
                // Kotlin evaluates arguments left to right, which matches the write order.
                return Reminder(
                        // id
                        if (source.readInt() != 0) source.readLong() else null,
                        // startDate
                        source.readLong(),
                        // endDate
                        source.readLong(),
                        // isEnabled
                        source.readInt() != 0,
                        // item
                        if (source.readInt() != 0) Item.CREATOR.createFromParcel(source) as Item else null,
                        // drugDisplayName
                        source.readString()
                ).apply {
                    // This assigns the property directly rather than calling setIntervalList, so
                    // the intervals keep the dates they were parcelled with.
                    @Suppress("UNCHECKED_CAST")
                    intervalList = source.readArrayList(Interval::class.java.classLoader) as List<Interval>
                }
            }

            override fun newArray(size: Int): Array<Reminder?> {
                return arrayOfNulls(size);
            }
        }
    }
}
