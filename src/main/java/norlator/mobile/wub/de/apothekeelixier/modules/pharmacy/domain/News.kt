/*
 * Holds one on/off flag and carries it through an Android Parcel by writing it as a single int and
 * rebuilding the object from that int.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class News (
    val enabled : Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enabled) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<News> {
        override fun createFromParcel(parcel: Parcel): News {
            // Any nonzero int reads back as true, so the 1 or 0 written above restores the same
            // value.
            return News(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<News?> {
            return arrayOfNulls(size)
        }
    }
}
