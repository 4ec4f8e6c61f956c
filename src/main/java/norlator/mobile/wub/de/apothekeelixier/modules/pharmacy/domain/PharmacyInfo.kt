/*
 * Wraps a single enabled flag as a Parcelable, writing it as the int 1 or 0 and reading back any
 * nonzero int as true.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PharmacyInfo(val enabled: Boolean) : Parcelable {
    /**
     * A parcel written elsewhere with, say, 2 in this slot still yields enabled = true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PharmacyInfo> {
        override fun createFromParcel(parcel: Parcel): PharmacyInfo {
            return PharmacyInfo(parcel)
        }

        override fun newArray(size: Int): Array<PharmacyInfo?> {
            return arrayOfNulls(size)
        }
    }
}
