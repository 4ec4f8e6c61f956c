/*
 * Groups DrugDuplicatedTreatments values and parcels them as a count followed by each item's own
 * data, without class names.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain

import android.os.Parcel
import android.os.Parcelable

data class DuplicateTreatment(
    val drugs: List<DrugDuplicatedTreatments>
) : Parcelable {

    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) {
            (DrugDuplicatedTreatments(parcel))
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(drugs.size)
        // Calls writeToParcel directly instead of writeParcelable, so no class name is written;
        // that matches the constructor, which builds each item straight from the parcel.
        drugs.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DuplicateTreatment> {
        override fun createFromParcel(parcel: Parcel): DuplicateTreatment {
            return DuplicateTreatment(parcel)
        }

        override fun newArray(size: Int): Array<DuplicateTreatment?> {
            return arrayOfNulls(size)
        }
    }
}
