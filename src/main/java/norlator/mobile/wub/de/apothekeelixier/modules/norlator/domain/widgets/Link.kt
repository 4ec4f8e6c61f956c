package norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets

import android.os.Parcel
import android.os.Parcelable

/**
 * A tappable area; path is a web, mail, app or issue navigation address. A link has no file, so
 * it is always available.
 */
data class Link(var path: String? = null) : Widget() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        super.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Link> = object : Parcelable.Creator<Link> {
            override fun createFromParcel(parcel: Parcel): Link {
                return Link(path = parcel.readString()).apply { readWidgetFields(parcel) }
            }

            override fun newArray(size: Int): Array<Link?> {
                return arrayOfNulls(size)
            }
        }
    }
}
