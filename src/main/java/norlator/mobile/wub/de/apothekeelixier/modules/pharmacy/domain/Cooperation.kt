/*
 * Carries two non-null strings through a Parcel. They are written and read back in the same order,
 * reference key first and then article id.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Cooperation(
        val cooperationReferenceKey: String,
        val cooperationArticleId: String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Cooperation> {
        override fun createFromParcel(parcel: Parcel): Cooperation {
            // Both fields are non-null, so a parcel written by writeToParcel never holds null
            // here. A null string from any other parcel makes !! throw NullPointerException.
            return Cooperation(
                    cooperationReferenceKey = parcel.readString()!!,
                    cooperationArticleId = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Cooperation?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.cooperationReferenceKey)
        parcel.writeString(cooperationArticleId)
    }

    override fun describeContents(): Int {
        return 0
    }
}
