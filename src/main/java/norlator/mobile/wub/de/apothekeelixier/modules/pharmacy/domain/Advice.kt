/*
 * Holds five on/off flags and lets Android pass them between components inside a Parcel.
 * writeToParcel stores each flag as one int, 1 or 0. CREATOR.createFromParcel reads the same five
 * ints back in the same order, so the field order in both methods must stay in step. @Keep stops
 * code shrinking from removing or renaming the class.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Advice(
        val enabled: Boolean,
        val adviceEnabled: Boolean,
        val glossaryEnabled: Boolean,
        val healingPlantsEnabled: Boolean,
        val laboratoryFindingsEnabled: Boolean
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Advice> {
        override fun createFromParcel(parcel: Parcel): Advice {
            // Any nonzero int reads as true. For example, a parcel holding 1, 0, 0, 1, 0 gives
            // enabled and healingPlantsEnabled true and the other three false.
            return Advice(
                    enabled = parcel.readInt() != 0,
                    adviceEnabled = parcel.readInt() != 0,
                    glossaryEnabled = parcel.readInt() != 0,
                    healingPlantsEnabled = parcel.readInt() != 0,
                    laboratoryFindingsEnabled = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Advice?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeInt(if (adviceEnabled) 1 else 0)
        parcel.writeInt(if (glossaryEnabled) 1 else 0)
        parcel.writeInt(if (healingPlantsEnabled) 1 else 0)
        parcel.writeInt(if (laboratoryFindingsEnabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

}
