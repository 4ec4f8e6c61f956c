/*
 * Wraps one flag as a Parcelable. It is stored as int 1 or 0 and read back with nonzero meaning
 * true.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * enabled is a var, so it can change after construction. The data class's equals and hashCode
 * follow its current value.
 */
@Keep
data class EmergencyPharmacySearch(var enabled: Boolean) : Parcelable {

    companion object CREATOR : Parcelable.Creator<EmergencyPharmacySearch> {
        override fun createFromParcel(parcel: Parcel): EmergencyPharmacySearch {
            return EmergencyPharmacySearch(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<EmergencyPharmacySearch?> {
            return arrayOfNulls(size)
        }

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
