package norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.api

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class ExtendedIngredient(
    val name: String? = null,
    val amount: String? = null
) : Parcelable {

    /**
     * An ingredient without a name has nothing to show.
     */
    val hasInfo: Boolean
        get() = !name.isNullOrBlank()
}
