/*
 * Holds a coordinate pair, turns it into an Android location for a given provider, and carries
 * both doubles through a Parcel with latitude first.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Location(
    val latitude: Double,
    val longitude: Double
) : Parcelable {

    /**
     * An Android location for the same coordinates, tagged with [provider].
     */
    fun toAndroidLocation(provider: String): android.location.Location =
        android.location.Location(provider).also {
            // Only the coordinates are set on the new location.
            it.latitude = latitude
            it.longitude = longitude
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            // Arguments are evaluated left to right, so the first double read fills latitude, as
            // it was written.
            return Location(parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }
}
