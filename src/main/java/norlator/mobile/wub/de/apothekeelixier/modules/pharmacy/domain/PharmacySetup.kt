/*
 * Holds a single customer number and makes it Parcelable. isInitialized reports whether that
 * number differs from the NO_CUSTOMER_NUMBER sentinel. default chooses the starting value
 * depending on AppStorage.isAvo().
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import norlator.mobile.wub.de.apothekeelixier.utils.AppStorage

@Keep
data class PharmacySetup(val customerNumber: String) : Parcelable {

    val isInitialized: Boolean
        get() = customerNumber != NO_CUSTOMER_NUMBER

    override fun describeContents(): Int {
        return 0
    }
    
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customerNumber)
    }

    companion object {
        /**
         * Because this is a getter, AppStorage.isAvo() is checked on every access rather than
         * once. When it is true, the returned setup has isInitialized false.
         */
        val default: PharmacySetup
            get() = if (AppStorage.isAvo()) {
                PharmacySetup(NO_CUSTOMER_NUMBER)
            } else {
                PharmacySetup("253886")
            }

        const val NO_CUSTOMER_NUMBER = ""

        @JvmField val CREATOR = object : Parcelable.Creator<PharmacySetup> {
            override fun createFromParcel(parcel: Parcel): PharmacySetup {
                return PharmacySetup(
                    customerNumber = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PharmacySetup?> {
                return arrayOfNulls(size)
            }
        }
    }
}
