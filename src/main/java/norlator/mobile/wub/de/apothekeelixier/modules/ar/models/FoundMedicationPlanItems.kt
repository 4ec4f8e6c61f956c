/*
 * Parcelable pair of an item list and the count in pznsNotFoundCount, with one shared empty
 * instance.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.ar.models

import android.os.Parcelable
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FoundMedicationPlanItems(
    val pznsNotFoundCount: Int,
    val foundItems: List<Item>
) : Parcelable {

    companion object {
        /**
         * One zero-count, empty-list value is reused for every getEmptyInstance call.
         */
        private val EMPTY_INSTANCE = FoundMedicationPlanItems(0, listOf())
        fun getEmptyInstance() = EMPTY_INSTANCE
    }

}
