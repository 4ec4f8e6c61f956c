/*
 * Holds a list of image files plus transition type, page indicator, timing, looping and an
 * optional tap area. It counts as available only when every listed path exists as a regular file
 * under directoryPath. Parceling writes the string list, a flagged enum name, four ints and a
 * flagged Rect, then the base Widget fields. CREATOR reads them back in that order.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import java.io.File

/**
 * Represents a widget that displays a gallery of images.
 */
data class Gallery(
    var paths: List<String>? = null,
    var type: GalleryAnimType? = null,
    var isDisplayPageIndicator: Boolean = false,
    var animationTime: Int = 0,
    var showTime: Int = 0,
    var isLooping: Boolean = false,
    var tapArea: Rect? = null
) : Widget() {

    public override fun isAvailable(): Boolean {
        // all returns true for an empty list, so zero paths count as available, while a null paths
        // or directoryPath throws. For the paths [a.png, b.png] with b.png missing, the check
        // stops at index 1 and returns false.
        return paths!!.indices.all {
            File(directoryPath!! + paths!![it]).let { file ->
                file.exists() && !file.isDirectory
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // writeStringList accepts null, and createStringArrayList returns null for it, so a
            // null list round-trips.
            writeStringList(paths)
            if (type != null) {
                writeInt(1)
                writeString(type!!.name)
            } else {
                writeInt(0)
            }
            writeInt(if (isDisplayPageIndicator) 1 else 0)
            writeInt(animationTime)
            writeInt(showTime)
            writeInt(if (isLooping) 1 else 0)
            // The tap area is prefixed with a 1 or 0 flag. When present, Rect writes its own
            // coordinates, which Rect.CREATOR reads back.
            if (tapArea != null) {
                writeInt(1)
                tapArea!!.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }

        }
        super.writeToParcel(parcel, flags)
    }

    enum class GalleryAnimType {
        SWIPE, FADE, FLIP
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Gallery> = object : Parcelable.Creator<Gallery> {
            override fun createFromParcel(parcel: Parcel): Gallery {
                return Gallery(
                    paths = parcel.createStringArrayList(),
                    type = if (parcel.readInt() != 0) GalleryAnimType.valueOf(parcel.readString()!!) else null,
                    isDisplayPageIndicator = parcel.readInt() != 0,
                    animationTime = parcel.readInt(),
                    showTime = parcel.readInt(),
                    isLooping = parcel.readInt() != 0,
                    tapArea = if (parcel.readInt() != 0) {
                        // This runs only when the preceding flag was non-zero, which keeps the
                        // reader aligned with the optional Rect data.
                        Rect.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    }
                ).apply { readWidgetFields(parcel) }
            }

            override fun newArray(size: Int): Array<Gallery?> {
                return arrayOfNulls(size)
            }
        }
    }
}
