package norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local

import android.os.Parcel
import android.os.Parcelable
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import norlator.mobile.wub.de.apothekeelixier.modules.drug.persistence.DrugDao
import norlator.mobile.wub.de.apothekeelixier.persistence.PackageUnits

/**
 * A drug package, identified by its PZN. The details are stored in their own table and are
 * attached by DrugDatabase.loadDrugDetails.
 */
@DatabaseTable(tableName = Drug.TABLE_NAME, daoClass = DrugDao::class)
data class Drug(
    @DatabaseField(id = true, columnName = COLUMN_PZN)
    var pzn: String? = null,
    @DatabaseField
    var name: String = "",
    @DatabaseField
    var packageSize: String? = null,
    @DatabaseField
    var packageUnit: String? = null,
    @DatabaseField(columnName = COLUMN_VENDOR_NAME)
    var vendorName: String? = null,
    var details: DrugDetails = DrugDetails(pzn)
) : Parcelable {

    companion object {
        const val TABLE_NAME = "drugs"
        const val COLUMN_PZN = "pzn"
        const val COLUMN_VENDOR_NAME = "vendorName"

        /**
         * Stands in for a PZN the API does not know; only the PZN is set.
         */
        @JvmStatic
        fun notFound(pzn: String) = Drug(pzn)

        @JvmField
        val CREATOR = object : Parcelable.Creator<Drug> {
            // Reads in writeToParcel's order.
            override fun createFromParcel(parcel: Parcel): Drug = Drug(
                parcel.readString(),
                parcel.readString() ?: "",
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(DrugDetails::class.java.classLoader) ?: DrugDetails()
            )

            override fun newArray(size: Int): Array<Drug?> = arrayOfNulls(size)
        }
    }

    /**
     * The package size as a number, 0 when it is not numeric. A decimal comma is accepted.
     */
    val packageSizeNumericValue: Double
        get() = packageSize?.trim()?.replace(',', '.')?.toDoubleOrNull() ?: 0.0

    /**
     * Only packages counted in pieces can be tracked in the inventory.
     */
    val isPackageCountable: Boolean
        get() = PackageUnits.PIECE == packageUnit && packageSizeNumericValue > 0

    /**
     * Narcotics (selling state 4) and drugs out of distribution cannot be preordered.
     */
    fun isOrderable(): Boolean = details.sellingState?.id != 4 && details.isInDistribution

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(pzn)
            writeString(name)
            writeString(packageSize)
            writeString(packageUnit)
            writeString(vendorName)
            writeParcelable(details, flags)
        }
    }
}
