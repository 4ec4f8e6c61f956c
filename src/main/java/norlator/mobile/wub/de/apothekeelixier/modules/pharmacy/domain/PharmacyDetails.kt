/*
 * Holds a pharmacy's contact and address data, its configuration and several nested objects, and
 * moves them between Android components through Parcels. The Parcel constructor reads the fields
 * in exactly the order writeToParcel writes them, so the two must always change together. Nested
 * types are handled by their own CREATOR and writeToParcel. Nullable strings pass through
 * unchanged, while the non-null ones are asserted on read.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PharmacyDetails(
    val customerNumber: String,
    val name: String,
    val street: String,
    val postalCode: String,
    val city: String,
    val country: String,
    val profession: String?,
    val phone: String,
    val fax: String?,
    val email: String?,
    val homepage: String,
    val subscriberInfo: String,
    val serviceInfo: String?,
    val location: Location,
    val pharmacistNames: List<String>,
    var openingHours: OpeningHours,
    val appConfig: PharmacyAppConfig,
    val cooperation: Cooperation?,
    var timeCreated: Long = 0L
) : Parcelable {
    /**
     * Each non-null string is read with !!, so a parcel holding null in one of those positions, or
     * written in a different field order, throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        Location.CREATOR.createFromParcel(parcel),
        parcel.createStringArrayList()!!,
        OpeningHours.CREATOR.createFromParcel(parcel),
        PharmacyAppConfig.CREATOR.createFromParcel(parcel),
        // A leading int marks whether a cooperation follows
        if (parcel.readInt() != 0) Cooperation.CREATOR.createFromParcel(parcel) else null,
        parcel.readLong()
    )

    /**
     * Puts the street on the first line and postal code plus city on the second, e.g. "Main St
     * 1\n12345 Town".
     */
    val addressString: String
        get() = "$street\n$postalCode $city"

    // The third character of subscriberInfo flags an active subscription
    val hasSubscription: Boolean
        get() = subscriberInfo.length >= 3 && subscriberInfo[2] == '1'

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customerNumber)
        parcel.writeString(name)
        parcel.writeString(street)
        parcel.writeString(postalCode)
        parcel.writeString(city)
        parcel.writeString(country)
        parcel.writeString(profession)
        parcel.writeString(phone)
        parcel.writeString(fax)
        parcel.writeString(email)
        parcel.writeString(homepage)
        parcel.writeString(subscriberInfo)
        parcel.writeString(serviceInfo)
        location.writeToParcel(parcel, 0)
        parcel.writeStringList(pharmacistNames)
        openingHours.writeToParcel(parcel, 0)
        appConfig.writeToParcel(parcel, 0)
        // The local copy lets the nullable property smart-cast, and the 1 or 0 marker written
        // before it is what the constructor reads to decide whether a Cooperation follows.
        val cooperation = this.cooperation
        if (cooperation != null) {
            parcel.writeInt(1)
            cooperation.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // Written last to match the final readLong in the constructor.
        parcel.writeLong(timeCreated)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
     * Parcelable machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<PharmacyDetails> {
        override fun createFromParcel(parcel: Parcel): PharmacyDetails {
            return PharmacyDetails(parcel)
        }

        /**
         * The returned array contains only nulls, ready for the caller to fill.
         */
        override fun newArray(size: Int): Array<PharmacyDetails?> {
            return arrayOfNulls(size)
        }
    }
}
