/*
 * Carries an on/off flag and an optional list of branches, each with a name and customer number,
 * across Android `Parcel` boundaries. `writeToParcel` writes `enabled` as an int, then a presence
 * marker, then the list size, then each branch's two strings. The private constructor reads these
 * back in exactly that order, so any change to one side must be mirrored in the other. A null list
 * and an empty list stay distinct: null writes marker 0, while empty writes marker 1 followed by
 * size 0.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PreorderBranches(val enabled: Boolean, val branches: List<PreorderBranch>?) : Parcelable {

    @Keep
    data class PreorderBranch(val name: String, val customerNumber: String) : Parcelable {

        companion object CREATOR : Parcelable.Creator<PreorderBranch> {
            override fun createFromParcel(parcel: Parcel): PreorderBranch {
                return PreorderBranch(parcel)
            }

            override fun newArray(size: Int): Array<PreorderBranch?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            dest.writeString(customerNumber)
        }

        override fun describeContents() = 0

        /**
         * Reads the two strings in the order `writeToParcel` writes them; the `!!` never fails on
         * parcels written by this class, because both fields are non-null.
         */
        private constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (enabled) 1 else 0)
        if (branches != null) {
            dest.writeInt(1)
            // The size is written before the items so the reader knows how many branches to read
            // back.
            dest.writeInt(branches.size)
            branches.forEach { it.writeToParcel(dest, 0) }
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PreorderBranches> {
        override fun createFromParcel(parcel: Parcel): PreorderBranches {
            return PreorderBranches(parcel)
        }

        override fun newArray(size: Int): Array<PreorderBranches?> {
            return arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            val list = ArrayList<PreorderBranch>(size)
            repeat(size) {
                // Each call consumes exactly two strings, keeping the parcel position aligned for
                // the next branch.
                list.add(PreorderBranch.createFromParcel(parcel))
            }
            list
        } else {
            null
        }
    )
}
