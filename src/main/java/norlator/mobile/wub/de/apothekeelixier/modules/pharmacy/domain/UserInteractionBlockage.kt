/*
 * Carries one enabled flag through a Parcel. It is the only field, so the parcel holds just one
 * int, written as 1 or 0 and read as true for any value other than 0.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class UserInteractionBlockage(
    val enabled: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enabled) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<UserInteractionBlockage> {
        override fun createFromParcel(parcel: Parcel): UserInteractionBlockage {
            return UserInteractionBlockage(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<UserInteractionBlockage?> {
            return arrayOfNulls(size)
        }
    }
}
