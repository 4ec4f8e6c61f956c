/*
 * Models an HTML page widget with a file path and flags for reloading on every show and for
 * disabling user interaction. It is available when that file exists under directoryPath as a
 * regular file. Parceling writes the path and two boolean ints before the base Widget fields.
 * Unlike the data-class widgets, it has no generated equals, hashCode or copy.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets

import android.os.Parcel
import android.os.Parcelable
import java.io.File

class HtmlPage(
    var path: String? = null,
    var isReloadOnEveryShow: Boolean = false,
    var isDisableUserInteraction: Boolean = false
) : Widget() {

    /**
     * Throws on a null directoryPath or path, and joins them without adding a separator.
     */
    override fun isAvailable(): Boolean {
        val file = File(directoryPath!! + path!!)
        return file.exists() && !file.isDirectory
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(path)
            // The order of these two ints must match the reader, since both are plain ints and a
            // swap would go undetected.
            writeInt(if (isReloadOnEveryShow) 1 else 0)
            writeInt(if (isDisableUserInteraction) 1 else 0)
        }
        super.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HtmlPage> = object : Parcelable.Creator<HtmlPage> {
            override fun createFromParcel(parcel: Parcel): HtmlPage {
                // Reads must follow writeToParcel's order: path, the two boolean ints, then the
                // base Widget fields.
                return HtmlPage(
                    path = parcel.readString(),
                    isReloadOnEveryShow = parcel.readInt() != 0,
                    isDisableUserInteraction = parcel.readInt() != 0
                ).apply { readWidgetFields(parcel) }
            }

            // Returns an array of nulls of the requested size for the Parcelable framework to
            // fill.
            override fun newArray(size: Int): Array<HtmlPage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
