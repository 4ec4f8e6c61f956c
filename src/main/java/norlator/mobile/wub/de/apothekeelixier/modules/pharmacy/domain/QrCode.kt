/*
 * Wraps a single flag that is parceled as one int, 1 for true and 0 for false, and restored by the
 * private constructor, which treats any nonzero value as true.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class QrCode(val enabled: Boolean) : Parcelable {

    companion object CREATOR : Parcelable.Creator<QrCode> {
        override fun createFromParcel(parcel: Parcel): QrCode {
            return QrCode(parcel)
        }

        override fun newArray(size: Int): Array<QrCode?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (enabled) 1 else 0)
    }

    override fun describeContents() = 0

    private constructor(parcel: Parcel) : this(parcel.readInt() != 0)
}
