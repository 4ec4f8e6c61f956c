/*
 * Parcels an on/off flag together with optional terms text. The flag goes first as int 1 or 0,
 * then the string, which may be null.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DeliveryService(val enabled: Boolean, val termsAndConditions: String?) : Parcelable {

    companion object CREATOR : Parcelable.Creator<DeliveryService> {
        override fun createFromParcel(parcel: Parcel): DeliveryService {
            // Reads in write order. Swapping the two reads would read the string data as the flag.
            return DeliveryService(parcel.readInt() != 0, parcel.readString())
        }

        override fun newArray(size: Int): Array<DeliveryService?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeString(termsAndConditions)
    }

    override fun describeContents(): Int {
        return 0
    }

}
