/*
 * Models an audio widget with a file path, an optional play-button colour and an autoplay flag,
 * and moves between components as a Parcelable. isAvailable reports whether the file exists under
 * the inherited directoryPath and is not a directory. writeToParcel and CREATOR mirror each other
 * field by field, with the base Widget fields handled last on both sides.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets

import android.os.Parcel
import android.os.Parcelable
import java.io.File

data class Audio(var path: String? = null, var color: PlayBtnColor? = null, var isAutoplay: Boolean = false) : Widget() {

    /**
     * Throws if directoryPath or path is null. The path is plain string concatenation, so no
     * separator is inserted between the two parts.
     */
    public override fun isAvailable(): Boolean {
        val file = File(directoryPath!! + path!!)
        return file.exists() && !file.isDirectory
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(path)
            // A 1 or 0 flag comes before the optional colour name, so a null colour survives the
            // round trip as null.
            if (color != null) {
                writeInt(1)
                writeString(color!!.name)
            } else {
                writeInt(0)
            }
            // The Boolean is stored as an int, and the reader treats any non-zero value as true.
            writeInt(if (isAutoplay) 1 else 0)
        }
        super.writeToParcel(parcel, flags)
    }

    enum class PlayBtnColor {
        BLACK, WHITE
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Audio> = object : Parcelable.Creator<Audio> {
            // Reads must follow writeToParcel's order: path, color flag, optional name, autoplay,
            // then the base Widget fields.
            override fun createFromParcel(parcel: Parcel): Audio {
                // PlayBtnColor.valueOf throws if the stored name no longer matches a constant.
                return Audio(
                    path = parcel.readString(),
                    color = if (parcel.readInt() != 0) PlayBtnColor.valueOf(parcel.readString()!!) else null,
                    isAutoplay = parcel.readInt() != 0
                ).apply { readWidgetFields(parcel) }
            }

            override fun newArray(size: Int): Array<Audio?> {
                return arrayOfNulls(size)
            }
        }
    }
}
