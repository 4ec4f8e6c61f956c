/*
 * Holds what a reminder notification shows (an interval, a drug title and a PZN) and carries it
 * across Android parcels. from() builds it from a Reminder, taking the title from an
 * ItemTitleProvider and the PZN only for drug items. CREATOR rebuilds it by reading back, in the
 * same order, what writeToParcel wrote. drugName, dosage and dosageText read the stored fields on
 * each access, so they follow any later change to interval or rawDrugName.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.planner.domain

import android.os.Parcel
import android.os.Parcelable

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemTitleProvider

class ReminderNotificationData() : Parcelable {
    var interval : Interval? = null
    internal var rawDrugName : String? = null
    var pzn : String? = null

    constructor(interval : Interval?, drugName : String?, pzn : String?) : this() {
        this.interval = interval
        this.rawDrugName = drugName
        this.pzn = pzn
    }

    val drugName: String
        get() = rawDrugName ?: ""
    val dosage: Double?
        get() = interval?.dosage
    val dosageText: String?
        get() = interval?.dosageUnit

    companion object {
        fun from (reminder : Reminder,
                  interval: Interval,
                  titleExtractor: ItemTitleProvider) : ReminderNotificationData {
            val notificationData = ReminderNotificationData()
            notificationData.interval = interval
            // The item must be set, or the !! throws a NullPointerException.
            notificationData.rawDrugName = titleExtractor.getItemTitle(reminder.item!!)
            notificationData.pzn =
                if (reminder.item!!.itemType== Item.ItemType.DRUG) reminder.item!!.drug!!.pzn
                else ""
            return notificationData
        }
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReminderNotificationData> {
            override fun createFromParcel(parcel: Parcel): ReminderNotificationData {
                // The reads must follow the write order in writeToParcel: interval, then name,
                // then PZN.
                return ReminderNotificationData(
                    parcel.readParcelable<Interval?>(ReminderNotificationData::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ReminderNotificationData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(interval, flags)
        parcel.writeString(rawDrugName)
        parcel.writeString(pzn)
    }

    override fun describeContents(): Int {
        return 0
    }

}
