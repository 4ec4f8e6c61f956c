/*
 * Wraps one mutable flag, parceled as a single int written as 1 or 0. Since `enabled` is a `var`
 * in a data class, changing it also changes `equals` and `hashCode` results for that instance.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SpecialOffers(var enabled: Boolean) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SpecialOffers> {
        override fun createFromParcel(parcel: Parcel): SpecialOffers {
            return SpecialOffers(parcel)
        }

        override fun newArray(size: Int): Array<SpecialOffers?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (enabled) 1 else 0)
    }

    override fun describeContents() = 0

    private constructor(parcel: Parcel) : this(parcel.readInt() != 0)
}
