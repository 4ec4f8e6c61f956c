/*
 * Holds the stocked amount of one drug, keyed by its PZN, as a row in an ORMLite table and as a
 * Parcelable that can be passed between Android components. The amount changes through
 * incrementAmount, which logs each change and never lets the amount drop below zero.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.druginventory.domain

import android.os.Parcel
import android.os.Parcelable

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import norlator.mobile.wub.de.apothekeelixier.utils.AppLog

@DatabaseTable(tableName = DrugInventoryItem.TABLE_NAME)
data class DrugInventoryItem(
        @DatabaseField(id = true, columnName = COLUMN_PZN)
        var pzn: String? = null,
        @DatabaseField
        var availableAmount: Double = 0.0
        ) : Parcelable {

    companion object {
        const val TABLE_NAME = "druginventoryitem"
        const val COLUMN_PZN = "pzn"
        val NULL = DrugInventoryItem()
        @JvmField
        val CREATOR = Creator()
    }

    /**
     * Starts an entry for the given PZN with nothing in stock.
     */
    constructor(pzn: String) : this(pzn, 0.0)

    override fun describeContents(): Int {
        return 0
    }

    fun incrementAmount(amount: Double) {
        // A negative amount subtracts, and the result is clamped at zero, so 3.0 plus -5.0 gives
        // 0.0, not -2.0.
        val nextAmount = Math.max(availableAmount + amount, 0.0)
        AppLog.verbose("Inventory updated: PZN=$pzn amount=$amount ($availableAmount -> $nextAmount)")
        availableAmount = nextAmount
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(pzn)
        writeDouble(availableAmount)
    }

    class Creator : Parcelable.Creator<DrugInventoryItem> {
        override fun createFromParcel(`in`: Parcel): DrugInventoryItem {
            // Reads the fields in the same order writeToParcel wrote them: first the PZN, then the
            // amount.
            return DrugInventoryItem(`in`.readString(), `in`.readDouble())
        }

        override fun newArray(size: Int): Array<DrugInventoryItem?> {
            return arrayOfNulls(size)
        }

    }
}
