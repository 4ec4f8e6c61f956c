/*
 * Describes an image widget: a file under the widget's directory that may scroll, zoom and carry a
 * pin edge, and moves it across a Parcel. writeToParcel puts the image's own fields first and the
 * base widget fields last. CREATOR reads them back in that same order, builds the image from its
 * fields, and then lets readWidgetFields consume the rest.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets

import android.graphics.Point
import android.os.Parcel
import android.os.Parcelable
import java.io.File

data class Image(
    var path: String? = null,
    var isScrollable: Boolean = false,
    var isZoomable: Boolean = false,
    var offset: Int = 0,
    var centerPoint: Point? = null,
    var pinImage: ImageScrollPin? = null
) : Widget() {

    override fun isAvailable(): Boolean {
        // Throws if directoryPath or path is null. The strings are joined without a separator.
        val file = File(directoryPath!! + path!!)
        return file.exists() && !file.isDirectory
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(path)
            writeInt(if (isScrollable) 1 else 0)
            writeInt(if (isZoomable) 1 else 0)
            writeInt(offset)
            writeParcelable(centerPoint, flags)
            // A presence flag comes before the pin's enum name so that a null pin survives the
            // round trip. A 0 means no name follows; a 1 means the next string is passed to
            // valueOf.
            if (pinImage != null) {
                writeInt(1)
                writeString(pinImage!!.name)
            } else {
                writeInt(0)
            }
        }
        // Base fields go last, which matches readWidgetFields being called only after all image
        // fields are read.
        super.writeToParcel(parcel, flags)
    }

    /**
     * Which screen edge a scrollable image stays pinned to.
     */
    enum class ImageScrollPin {
        LEFT, RIGHT, BOTH
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
            // Reads must follow writeToParcel's order.
            override fun createFromParcel(parcel: Parcel): Image {
                return Image(
                    path = parcel.readString(),
                    isScrollable = parcel.readInt() != 0,
                    isZoomable = parcel.readInt() != 0,
                    offset = parcel.readInt(),
                    centerPoint = parcel.readParcelable(Point::class.java.classLoader),
                    pinImage = if (parcel.readInt() != 0) ImageScrollPin.valueOf(parcel.readString()!!) else null
                ).apply { readWidgetFields(parcel) }
            }

            override fun newArray(size: Int): Array<Image?> {
                return arrayOfNulls(size)
            }
        }
    }
}
