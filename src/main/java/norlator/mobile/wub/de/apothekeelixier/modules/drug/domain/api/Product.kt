package norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.api

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

/**
 * One package of a drug family.
 */
@Keep
@Parcelize
data class Product(
    val pzn: String? = null,
    val packaging: String? = null
) : Parcelable
