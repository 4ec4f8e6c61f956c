/*
 * Holds whether a splash screen is enabled, plus an optional list of splash images, each with a
 * url, width and version, and passes it all through a Parcel. SplashImage writes its three fields
 * in order. SplashScreen writes the flag, then a presence marker and the typed list. Its CREATOR
 * reads them in that order and uses SplashImage.CREATOR for the list entries.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The pharmacy's own splash screen, offered as images of several widths.
 */
@Keep
data class SplashScreen(
    @SerializedName("enabled")
    val isEnabled: Boolean,
    val screens: List<SplashImage>?
) : Parcelable {

    @Keep
    data class SplashImage(
        val url: String?,
        val width: Int,
        val version: Int
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
            parcel.writeInt(width)
            parcel.writeInt(version)
        }

        companion object CREATOR : Parcelable.Creator<SplashImage> {
            override fun createFromParcel(parcel: Parcel): SplashImage {
                return SplashImage(parcel.readString(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<SplashImage?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    /**
     * A 1/0 flag tells a null image list apart from an empty one.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isEnabled) 1 else 0)
        // If screens is null, the let block is skipped and the elvis writes 0. writeTypedList
        // returns Unit, not null, so the elvis never also runs after a list was written.
        screens?.let {
            parcel.writeInt(1)
            parcel.writeTypedList(it)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<SplashScreen> {
        override fun createFromParcel(parcel: Parcel): SplashScreen {
            val enabled = parcel.readInt() != 0
            val screens = if (parcel.readInt() != 0) {
                ArrayList<SplashImage>().also { parcel.readTypedList(it, SplashImage.CREATOR) }
            } else null
            return SplashScreen(enabled, screens)
        }

        override fun newArray(size: Int): Array<SplashScreen?> {
            return arrayOfNulls(size)
        }
    }
}
