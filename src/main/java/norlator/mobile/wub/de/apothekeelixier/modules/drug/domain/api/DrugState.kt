package norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.api

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

/**
 * Selling or distribution state of a drug. Selling state 3 needs a prescription and 4 is a
 * narcotic; distribution state 2 is discontinued and 3 withdrawn.
 */
@Keep
@Parcelize
data class DrugState(
    val id: Int? = null,
    val title: String? = null
) : Parcelable
