/*
 * Carries a list of Parcelables through a Parcel as a count followed by each item. The element
 * type is not stored, so createFromParcel yields ListParcelWrapper<Parcelable>, and readParcelable
 * restores each item's own class.
 */
package norlator.mobile.wub.de.apothekeelixier.utils

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class ListParcelWrapper<out T : Parcelable>(val listData: List<T> = emptyList()) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(listData.size)
        for (item in listData) {
            parcel.writeParcelable(item, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ListParcelWrapper<Parcelable>> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ListParcelWrapper<Parcelable> {
            // Reads must mirror writeToParcel: the size first, then exactly that many items in the
            // same order.
            val size = parcel.readInt()

            // null entries are kept as they were read
            val menuItemList = ArrayList<Parcelable?>(size)

            for (i in 0 until size) {
                // Item classes must be loadable through this class's class loader, or
                // readParcelable fails.
                val item = parcel.readParcelable<Parcelable>(ListParcelWrapper::class.java.classLoader)
                menuItemList.add(item)
            }

            return ListParcelWrapper(menuItemList as List<Parcelable>)
        }

        override fun newArray(size: Int): Array<ListParcelWrapper<Parcelable>?> {
            return arrayOfNulls(size)
        }
    }

}
