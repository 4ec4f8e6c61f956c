/*
 * Carries a PositionInfo across state saves as the page array, the current article and the current
 * page. The parcel holds the array size, then each entry, then the two ints, and createFromParcel
 * must read them back in exactly that order.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation

import android.os.Parcel
import android.os.Parcelable
import java.util.Arrays

data class PositionInfoState(
        val savedPositions: Array<Int>,
        val currentArticle: Int,
        val currentPageIndex: Int) : Parcelable {

    /**
     * Copies the live IntArray into a boxed array, so later page changes do not alter the saved
     * state.
     */
    constructor(info: PositionInfo) : this(
            info.savedPositions.toTypedArray(),
            info.position.articlePosition,
            info.position.pagePosition)

    companion object PositionInfoStateCompanion {
        // Android looks up a static CREATOR field to unparcel this class, and @JvmField exposes
        // the property as one.
        @JvmField
        val CREATOR = PositionInfoCreator()
    }

    override fun describeContents() = 0

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PositionInfoState

        if (!Arrays.equals(savedPositions, other.savedPositions)) return false
        if (currentArticle != other.currentArticle) return false
        return currentPageIndex == other.currentPageIndex
    }

    /**
     * The array is hashed by content so that the hash agrees with equals.
     */
    override fun hashCode(): Int {
        var result = Arrays.hashCode(savedPositions)
        result = 31 * result + currentArticle
        result = 31 * result + currentPageIndex
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            savedPositions.let { positions ->
                writeInt(positions.size)
                positions.forEach {
                    writeInt(it)
                }
            }
            writeInt(currentArticle)
            writeInt(currentPageIndex)
        }
    }

    class PositionInfoCreator : Parcelable.Creator<PositionInfoState> {
        override fun createFromParcel(parcel: Parcel): PositionInfoState {
            val size = parcel.readInt()
            // The leading size lets the array be rebuilt before the two trailing ints are read.
            val positions = Array(size) {
                parcel.readInt()
            }
            return PositionInfoState(positions, parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<PositionInfoState?> {
            return arrayOfNulls(size)
        }
    }
}
