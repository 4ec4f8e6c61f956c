/*
 * Parcels an on/off flag with an optional contact string. The flag is written as int 1 or 0 before
 * the string, and both are read back in that order.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Facetime(val enabled: Boolean, val contact: String?) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Facetime> {
        override fun createFromParcel(parcel: Parcel): Facetime {
            return Facetime(parcel.readInt() != 0, parcel.readString())
        }

        override fun newArray(size: Int): Array<Facetime?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enabled) 1 else 0)
        // writeString accepts null, so a missing contact comes back as null.
        parcel.writeString(contact)
    }

    override fun describeContents(): Int {
        return 0
    }
}
