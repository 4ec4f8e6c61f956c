/*
 * Wraps a single application id and passes it through a Parcel as one string.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * The pharmacy's own stand-alone app, identified by its application id.
 */
@Keep
data class IndividualAppInfo(
    val appId: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appId)
    }

    companion object CREATOR : Parcelable.Creator<IndividualAppInfo> {
        override fun createFromParcel(parcel: Parcel): IndividualAppInfo {
            // appId is non-null, so a parcel holding a null string makes the !! throw a
            // NullPointerException.
            return IndividualAppInfo(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<IndividualAppInfo?> {
            return arrayOfNulls(size)
        }
    }
}
