/*
 * Parcelable dosage form of an API drug, holding only an optional name.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.api

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class DosageForm(
    val name: String? = null
) : Parcelable
