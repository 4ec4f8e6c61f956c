/*
 * Describes a popover widget, whose image file path, dialog frame, hit-test and close-button
 * options are carried through a Parcel. isAvailable succeeds only for an existing regular file.
 * writeToParcel writes the popover's own fields and then the base widget fields. CREATOR reads
 * them back in the same order and ends with readWidgetFields.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import java.io.File

/**
 * A tappable area in [frame] that opens the image at path in a dialog of [popoverFrame].
 */
data class Popover(
    var path: String? = null,
    var popoverFrame: Rect? = null,
    var hitTestColor: HitTestColor? = null,
    var isDisplaysCloseButton: Boolean = false,
    var isZoomable: Boolean = false,
    var closeButtonColor: CloseButtonColor? = null
) : Widget() {

    override fun isAvailable(): Boolean {
        // Throws if directoryPath or path is null. The strings are joined without a separator.
        val file = File(directoryPath!! + path!!)
        return file.exists() && !file.isDirectory
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(path)
            // writeParcelable records a null frame as a null marker, and readParcelable returns
            // null for it.
            writeParcelable(popoverFrame, flags)
            // Enums travel as their names, and a null enum as a null string. The reader maps null
            // back to null and otherwise calls valueOf, so writer and reader must agree on the
            // constant names or valueOf throws.
            writeString(hitTestColor?.name)
            writeInt(if (isDisplaysCloseButton) 1 else 0)
            writeInt(if (isZoomable) 1 else 0)
            writeString(closeButtonColor?.name)
        }
        super.writeToParcel(parcel, flags)
    }

    enum class HitTestColor {
        BLACK, CLEAR
    }

    enum class CloseButtonColor {
        BLACK, WHITE
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Popover> = object : Parcelable.Creator<Popover> {
            // Reads must follow writeToParcel's order.
            override fun createFromParcel(parcel: Parcel): Popover {
                return Popover(
                    path = parcel.readString(),
                    popoverFrame = parcel.readParcelable(Rect::class.java.classLoader),
                    hitTestColor = parcel.readString()?.let { HitTestColor.valueOf(it) },
                    isDisplaysCloseButton = parcel.readInt() != 0,
                    isZoomable = parcel.readInt() != 0,
                    closeButtonColor = parcel.readString()?.let { CloseButtonColor.valueOf(it) }
                ).apply { readWidgetFields(parcel) }
            }

            override fun newArray(size: Int): Array<Popover?> {
                return arrayOfNulls(size)
            }
        }
    }
}
