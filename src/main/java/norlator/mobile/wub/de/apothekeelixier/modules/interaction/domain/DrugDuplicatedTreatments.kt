/*
 * Extends DrugBasic with a list of duplicate ingredient names and parcels only that list. The
 * inherited pzn and name are neither written nor read, so they come back null after a round trip.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain

import android.os.Parcel
import android.os.Parcelable

data class DrugDuplicatedTreatments(
        val duplicateIngredients: List<String>
) : DrugBasic() {

    /**
     * createStringArrayList reads back the list written by writeStringList below.
     */
    constructor(parcel: Parcel) : this(parcel.createStringArrayList()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(duplicateIngredients)
    }

    companion object CREATOR : Parcelable.Creator<DrugDuplicatedTreatments> {
        override fun createFromParcel(parcel: Parcel): DrugDuplicatedTreatments {
            return DrugDuplicatedTreatments(parcel)
        }

        override fun newArray(size: Int): Array<DrugDuplicatedTreatments?> {
            return arrayOfNulls(size)
        }
    }
}
