/*
 * Holds whether preordering is enabled, together with an optional email and fax, and makes them
 * Parcelable. The single writer and reader below share one fixed field order.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Preorder(
    val enabled: Boolean,
    val preorderEmail: String?,
    val preorderFax: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel has no direct boolean write here, so the flag is stored as 1 or 0. On reading,
        // any non-zero value becomes true.
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeString(preorderEmail)
        parcel.writeString(preorderFax)
    }

    companion object CREATOR : Parcelable.Creator<Preorder> {
        /**
         * Reads the fields in the same order they were written: the flag, then the email, then the
         * fax.
         */
        override fun createFromParcel(parcel: Parcel): Preorder {
            return Preorder(
                enabled = parcel.readInt() != 0,
                preorderEmail = parcel.readString(),
                preorderFax = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Preorder?> {
            return arrayOfNulls(size)
        }
    }
}
