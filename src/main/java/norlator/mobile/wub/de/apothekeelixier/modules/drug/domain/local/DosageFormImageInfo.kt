/*
 * Holds a dosage-form heading with optional dimensions and an optional image list, and carries
 * them across Android Parcels. writeToParcel writes the heading, then a 1/0 presence flag before
 * the dimensions, then a flag, a count and each image. Creator reads these values back in the same
 * order, so the two must change together.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class DosageFormImageInfo(

        var heading: String = "",
        var dimension: DrugDimensions? = DrugDimensions.NO_DIMENSIONS,
        var images: List<DosageImage>? = null

) : Parcelable {
    /**
     * True only when the dimensions report any dimension or at least one image has a non-blank
     * url; a null dimension or a null image list counts as no info.
     */
    val hasAnyInfo: Boolean
        get() = dimension?.hasAnyDimensions == true || images?.any { image ->
            image.hasImageInfo
        } == true

    companion object {
        const val TABLE_NAME = "DosageInfo"
        @JvmField
        val CREATOR: Parcelable.Creator<DosageFormImageInfo> = Creator()

        val NO_INFO = DosageFormImageInfo("", DrugDimensions.NO_DIMENSIONS, listOf())
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(heading)
            // Writes flag 1 followed by the dimensions, or only 0 when they are null; Creator
            // checks this int before reading.
            dimension?.also {
                writeInt(1)
                it.writeToParcel(parcel, 0)
            } ?: writeInt(0)

            // A list of 2 images is written as 1, 2, then both images; an empty list writes 1, 0;
            // null writes only 0.
            images?.also {
                writeInt(1)
                writeInt(it.size)
                for (image in it) {
                    image.writeToParcel(this, 0)
                }
            } ?: writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<DosageFormImageInfo> {
        override fun createFromParcel(parcel: Parcel): DosageFormImageInfo = with(parcel) {
            DosageFormImageInfo(
                    readString(),
                    if (readInt() != 0) DrugDimensions.CREATOR.createFromParcel(parcel) else null,
                    if (readInt() != 0) {
                        // Counts down from the written size, so a size of 0 gives an empty list
                        // rather than null.
                        var length = readInt()
                        ArrayList<DosageImage>(length).also {
                            while (length-- != 0) {
                                it.add(DosageImage.CREATOR.createFromParcel(this))
                            }
                        }
                    } else null
            )
        }

        override fun newArray(size: Int): Array<DosageFormImageInfo?> = arrayOfNulls(size)
    }
}
