/*
 * Models an animation widget that points at a file, with optional playback mode, direction and an
 * animation time, and moves between components as a Parcelable. isAvailable joins the inherited
 * directoryPath with path to find the file on disk. writeToParcel writes this class's fields first
 * and the base Widget fields last. CREATOR reads them back in exactly that order, so any new field
 * must be added at the same position on both sides.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets

import android.os.Parcel
import android.os.Parcelable
import java.io.File

data class Animation(
    var path: String? = null,
    var mode: AnimationMode? = null,
    var direction: AnimationDirection? = null,
    var animationTime: Int = 0
) : Widget() {

    /**
     * Throws a NullPointerException if directoryPath or path is null. The two strings are joined
     * with no separator, so a directory "/data/x/" and path "a.json" give "/data/x/a.json".
     */
    public override fun isAvailable(): Boolean {
        val file = File(directoryPath!! + path!!)
        return file.exists() && !file.isDirectory
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(path)
            // Each nullable enum is written as a 1 or 0 flag, followed by its constant name only
            // when present, so a null mode costs one int and no string.
            if (mode != null) {
                writeInt(1)
                writeString(mode!!.name)
            } else {
                writeInt(0)
            }
            if (direction != null) {
                writeInt(1)
                writeString(direction!!.name)
            } else {
                writeInt(0)
            }
            writeInt(animationTime)
        }
        // The base fields go last to match readWidgetFields, which runs after the constructor has
        // consumed this class's fields.
        super.writeToParcel(parcel, flags)
    }

    enum class AnimationMode {
        PING_PONG, LOOPING
    }

    enum class AnimationDirection {
        LEFT_RIGHT, RIGHT_LEFT, TOP_BOTTOM, BOTTOM_TOP
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Animation> = object : Parcelable.Creator<Animation> {
            override fun createFromParcel(parcel: Parcel): Animation {
                // Named arguments are evaluated in source order, which here matches the write
                // order. valueOf throws IllegalArgumentException if the stored name is not a
                // constant of the enum.
                return Animation(
                    path = parcel.readString(),
                    mode = if (parcel.readInt() != 0) AnimationMode.valueOf(parcel.readString()!!) else null,
                    direction = if (parcel.readInt() != 0) AnimationDirection.valueOf(
                        parcel.readString()!!
                    ) else null,
                    animationTime = parcel.readInt()
                ).apply { readWidgetFields(parcel) }
            }

            override fun newArray(size: Int): Array<Animation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
