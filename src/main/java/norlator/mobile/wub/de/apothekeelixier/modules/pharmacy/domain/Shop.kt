/*
 * Holds a mutable `enabled` flag and an optional URL, parceled as an int and then a string.
 * `writeString` accepts null and `readString` returns it, so an absent URL round-trips as null.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Shop(var enabled: Boolean, val url: String?) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Shop> {
        override fun createFromParcel(parcel: Parcel): Shop {
            return Shop(parcel)
        }

        override fun newArray(size: Int): Array<Shop?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeString(url)
    }

    override fun describeContents() = 0

    /**
     * Reads in write order: the flag int first, then the possibly null URL.
     */
    private constructor(parcel: Parcel) : this(parcel.readInt() != 0, parcel.readString())
}
