/*
 * Carries one optional reference key through a Parcel. writeString and readString both accept
 * null, so a missing key comes back as null without a check.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CooperationInfo (
    val cooperationReferenceKey: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CooperationInfo> {
        override fun createFromParcel(parcel: Parcel): CooperationInfo {
            return CooperationInfo(
                cooperationReferenceKey = parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null, as the Parcelable.Creator
         * contract expects.
         */
        override fun newArray(size: Int): Array<CooperationInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.cooperationReferenceKey)
    }

    override fun describeContents(): Int {
        return 0
    }
}
