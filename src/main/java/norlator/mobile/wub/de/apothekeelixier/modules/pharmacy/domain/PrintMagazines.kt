/*
 * Holds three feature flags, each parceled as int 1 or 0 in declaration order and read back by the
 * private constructor in that same order. The deprecated `enabled` flag is still written and read
 * first, and dropping it on only one side would shift the other two flags.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PrintMagazines(
    @Deprecated("legacy value, ignored by new versions of app") var enabled: Boolean,
    val previewEnabled: Boolean,
    val reservationEnabled: Boolean
) : Parcelable {


    companion object CREATOR : Parcelable.Creator<PrintMagazines> {
        override fun createFromParcel(parcel: Parcel): PrintMagazines {
            return PrintMagazines(parcel)
        }

        override fun newArray(size: Int): Array<PrintMagazines?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeInt(if (previewEnabled) 1 else 0)
        dest.writeInt(if (reservationEnabled) 1 else 0)
    }

    override fun describeContents() = 0

    /**
     * Any nonzero int reads as true, for example 1, 0, 1 becomes enabled, not preview,
     * reservation.
     */
    private constructor(parcel: Parcel) : this(parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0)
}
