/*
 * Wraps a single flag, parceled as one int written as 1 or 0. The private constructor reads that
 * int back and treats any nonzero value as true, so writer and reader must stay in step.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ServiceCatalogItems(val enabled: Boolean) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ServiceCatalogItems> {
        override fun createFromParcel(parcel: Parcel): ServiceCatalogItems {
            return ServiceCatalogItems(parcel)
        }

        override fun newArray(size: Int): Array<ServiceCatalogItems?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (enabled) 1 else 0)
    }

    override fun describeContents() = 0

    private constructor(parcel: Parcel) : this(parcel.readInt() != 0)
}
