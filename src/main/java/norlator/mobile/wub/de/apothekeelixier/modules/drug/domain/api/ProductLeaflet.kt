package norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.api

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

/**
 * One chapter of a package leaflet, made of titled sections of HTML content.
 */
@Keep
@Parcelize
data class ProductLeaflet(
    val heading: String? = null,
    val sections: List<Section> = emptyList()
) : Parcelable {

    @Keep
    @Parcelize
    data class Section(
        val heading: String? = null,
        val content: String? = null
    ) : Parcelable
}
