/*
 * Pairs an image url with its description text and parcels them as two strings in field order,
 * which Creator reads back in that same order.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class DosageImage(

        var url: String? = "",
        var descriptionText: String? = ""
) : Parcelable {

    /**
     * Only url is checked; it must be non-null and contain a non-whitespace character, and
     * descriptionText has no effect.
     */
    val hasImageInfo: Boolean
        get() = url.isNullOrBlank().not()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(url)
            writeString(descriptionText)
        }
    }

    class Creator : Parcelable.Creator<DosageImage> {
        override fun createFromParcel(parcel: Parcel): DosageImage = with(parcel) {
            // Reads url first, then descriptionText, matching writeToParcel; changing the order on
            // only one side would swap the two fields.
            DosageImage(readString(), readString())
        }

        override fun newArray(size: Int): Array<DosageImage?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DosageImage> = Creator()
    }


}
