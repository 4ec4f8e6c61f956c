/*
 * Pairs a list of drugs with a description text and parcels them as a count, each drug, then the
 * text. The read order in the Parcel constructor mirrors this.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain

import android.os.Parcel
import android.os.Parcelable

data class Interaction(
        var drugs: List<DrugBasic> = listOf(),
        var descriptionText: String = ""
) : Parcelable {

    constructor(parcel: Parcel) : this(
            List(parcel.readInt()) {
                // readParcelable restores each drug through the CREATOR of the class recorded when
                // it was written, so subclasses of DrugBasic come back as their own type.
                parcel.readParcelable<DrugBasic>(Interaction::class.java.classLoader) as DrugBasic},
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(drugs.size)
        drugs.forEach{
            // writeParcelable records the drug's class name before its data, which lets
            // readParcelable pick the matching CREATOR.
            parcel.writeParcelable(it, flags)
        }
        parcel.writeString(descriptionText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Interaction> {
        override fun createFromParcel(parcel: Parcel): Interaction {
            return Interaction(parcel)
        }

        override fun newArray(size: Int): Array<Interaction?> {
            return arrayOfNulls(size)
        }
    }
}
