/*
 * Wraps a single flag as a Parcelable, written as int 1 or 0. The named companion CREATOR becomes
 * the static CREATOR field that Android looks up to rebuild the object.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Callback(val enabled: Boolean) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Callback> {
        override fun createFromParcel(parcel: Parcel): Callback {
            return Callback(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Callback?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

}
