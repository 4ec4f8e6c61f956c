/*
 * Holds a drug's pzn and name as nullable strings and makes them Parcelable. The Parcel
 * constructor reads the two strings in the order writeToParcel writes them: pzn first, then name.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain

import android.os.Parcel
import android.os.Parcelable

/**
 * Open so that subclasses such as DrugDuplicatedTreatments can change what gets parcelled.
 */
open class DrugBasic(pzn: String? = null, name: String? = null) : Parcelable {

    var pzn: String? = pzn

    var name: String? = name

    // Parcelling part
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pzn)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        // A null field prints as the text null, for example pzn='null'.
        return "DrugBasicDTO{" +
                "pzn='" + pzn + '\''.toString() +
                ", name='" + name + '\''.toString() +
                '}'.toString()
    }

    /**
     * The companion named CREATOR provides the static Parcelable.Creator field that Android looks
     * up to rebuild DrugBasic objects.
     */
    companion object CREATOR : Parcelable.Creator<DrugBasic> {
        override fun createFromParcel(parcel: Parcel): DrugBasic {
            return DrugBasic(parcel)
        }

        override fun newArray(size: Int): Array<DrugBasic?> {
            return arrayOfNulls(size)
        }
    }
}
