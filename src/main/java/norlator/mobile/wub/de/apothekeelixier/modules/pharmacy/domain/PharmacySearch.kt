/*
 * Holds one pharmacy search result (contact details, address, pharmacist names, location and
 * optional linked info) as a Parcelable so it can be passed between Android components.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same order,
 * because a Parcel is read back sequentially with no field names. Each nullable nested object, and
 * distance, is preceded by an int flag: 1 means a value follows and 0 means null. Non-null strings
 * are read back with !!, so a parcel holding null in one of those places throws on reading.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PharmacySearch(
    val individualApp: IndividualAppInfo?,
    val fax: String?,
    val email: String?,
    val homepage: String?,
    val phone: String,
    val name: String,
    val city: String,
    val street: String,
    val pharmacistNames: List<String>,
    val postalCode: String,
    val distance: Int?,
    val customerNumber: String,
    val subscriberInfo: String?,
    val location: Location,
    val country: String,
    val cooperation: CooperationInfo?
) : Parcelable {
    val latitude: Double
        get() = location.latitude

    val longitude: Double
        get() = location.longitude



    /**
     * Returns true only when subscriberInfo has at least three characters and the third is '1'.
     * For example, "001" gives true, "010" gives false, and "01" or null gives false. The length
     * check stops the index lookup from going out of bounds.
     */
    fun hasSubscriptionAgp(): Boolean {
            return subscriberInfo != null && subscriberInfo.length >= 3 && subscriberInfo[2] == '1'
    }




    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag tells the reader whether to call IndividualAppInfo.CREATOR or to leave the
        // field null.
        if (individualApp != null) {
            parcel.writeInt(1)
            individualApp.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(fax)
        parcel.writeString(email)
        parcel.writeString(homepage)
        parcel.writeString(phone)
        parcel.writeString(name)
        parcel.writeString(city)
        parcel.writeString(street)
        // Written as a list so it matches createStringArrayList on the read side.
        parcel.writeStringList(pharmacistNames)
        parcel.writeString(postalCode)
        // A bare writeInt cannot represent null, so a 1/0 flag comes before the value. For
        // example, 250 is written as 1, 250, and null is written as just 0.
        if (distance != null) {
            parcel.writeInt(1)
            parcel.writeInt(distance)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(customerNumber)
        parcel.writeString(subscriberInfo)
        // location is non-null, so it is written with no flag and read straight back through
        // Location.CREATOR.
        location.writeToParcel(parcel, 0)
        parcel.writeString(country)
        if (cooperation != null) {
            parcel.writeInt(1)
            cooperation.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<PharmacySearch> {
        override fun createFromParcel(parcel: Parcel): PharmacySearch {
            // Kotlin evaluates named arguments in the order they are written, so this list must
            // follow the write order field by field. Each read call consumes the next value in the
            // parcel.
            return PharmacySearch(
                individualApp = if (parcel.readInt() != 0) IndividualAppInfo.CREATOR.createFromParcel(parcel) else null,
                fax = parcel.readString(),
                email = parcel.readString(),
                homepage = parcel.readString(),
                phone = parcel.readString()!!,
                name = parcel.readString()!!,
                city = parcel.readString()!!,
                street = parcel.readString()!!,
                pharmacistNames = parcel.createStringArrayList()!!,
                postalCode = parcel.readString()!!,
                distance = if (parcel.readInt() != 0) parcel.readInt() else null,
                customerNumber = parcel.readString()!!,
                subscriberInfo = parcel.readString(),
                location = Location.CREATOR.createFromParcel(parcel),
                country = parcel.readString()!!,
                cooperation = if (parcel.readInt() != 0) CooperationInfo.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<PharmacySearch?> {
            return arrayOfNulls(size)
        }
    }
}
