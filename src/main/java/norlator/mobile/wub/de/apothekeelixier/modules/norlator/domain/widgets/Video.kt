/*
 * Describes a video widget by its file path, image paths and four playback flags, and reports it
 * available when fullPath names an existing regular file. Parcelling writes its own fields before
 * the base Widget fields; CREATOR reads them in that order and then calls readWidgetFields, so
 * both sides must change together.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets

import android.os.Parcel
import android.os.Parcelable
import java.io.File

data class Video(
    var path: String? = null,
    var previewImagePath: String? = null,
    var playButtonImagePath: String? = null,
    var isAutoplay: Boolean = false,
    var isFullscreen: Boolean = false,
    var isHideAfterPlay: Boolean = false,
    var isHideControls: Boolean = false
) :
    Widget() {

    override fun isAvailable(): Boolean {
        return File(fullPath).let {
            it.exists() && !it.isDirectory
        }
    }

    /**
     * Joined as is, so directoryPath "d/" with path "v.mp4" gives "d/v.mp4"; if either is null the
     * !! throws, so isAvailable throws rather than returning false.
     */
    val fullPath: String
        get() = directoryPath!! + path!!

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(previewImagePath)
        parcel.writeString(playButtonImagePath)
        // Booleans are written as 1 or 0 and read back with != 0.
        parcel.writeInt(if (isAutoplay) 1 else 0)
        parcel.writeInt(if (isFullscreen) 1 else 0)
        parcel.writeInt(if (isHideAfterPlay) 1 else 0)
        parcel.writeInt(if (isHideControls) 1 else 0)
        super.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<Video> {
        override fun createFromParcel(parcel: Parcel): Video {
            return Video(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            ).apply { readWidgetFields(parcel) }
        }

        override fun newArray(size: Int): Array<Video?> {
            return arrayOfNulls(size)
        }
    }
}
