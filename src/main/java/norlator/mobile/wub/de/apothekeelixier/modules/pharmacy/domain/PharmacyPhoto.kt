/*
 * Pairs an enabled flag with an optional photo url and parcels them as an int flag followed by the
 * url string, which is read back in the same order.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PharmacyPhoto(val enabled: Boolean, val url: String?) : Parcelable {
    /**
     * A null url survives the round trip, because readString returns null where writeString wrote
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PharmacyPhoto> {
        override fun createFromParcel(parcel: Parcel): PharmacyPhoto {
            return PharmacyPhoto(parcel)
        }

        override fun newArray(size: Int): Array<PharmacyPhoto?> {
            return arrayOfNulls(size)
        }
    }
}
