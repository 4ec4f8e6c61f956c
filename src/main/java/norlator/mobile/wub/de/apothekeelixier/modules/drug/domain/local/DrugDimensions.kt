/*
 * Holds five Long drug measurements, all defaulting to zero, and moves them through Android
 * parcels. writeToParcel writes diameter, width, height, length and weight in that order, and
 * CREATOR passes the values back to the constructor by position, so both sides must keep that
 * order.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DrugDimensions(
    var diameter: Long = 0,
    var width: Long = 0,
    var height: Long = 0,
    var length: Long = 0,
    var weight: Long = 0
) : Parcelable {
    companion object {
        val NO_DIMENSIONS: DrugDimensions = DrugDimensions(0, 0, 0, 0, 0)
        @JvmField
        val CREATOR = object : Parcelable.Creator<DrugDimensions> {
            override fun createFromParcel(parcel: Parcel): DrugDimensions {
                return DrugDimensions(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<DrugDimensions?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * True once any field is above zero. Negative values count as absent, so (0, -1, 0, 0, 0)
     * gives false.
     */
    val hasAnyDimensions: Boolean
        get() = diameter > 0 || width > 0 || height > 0 || length > 0 || weight > 0

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(diameter)
            writeLong(width)
            writeLong(height)
            writeLong(length)
            writeLong(weight)
        }
    }
}
