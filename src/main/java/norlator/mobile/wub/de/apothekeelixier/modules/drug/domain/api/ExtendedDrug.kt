package norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.api

import androidx.annotation.Keep
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.DosageFormImageInfo

/**
 * A drug as returned by the API in the extended format. DrugFactory turns it into a local Drug.
 */
@Keep
class ExtendedDrug(
    val pzn: String? = null,
    val name: String? = null,
    val packageSize: String? = null,
    val packageUnit: String? = null,
    val vendorName: String? = null,
    val vendor: List<String>? = null,
    val productFams: List<Product>? = null,
    val sellingState: DrugState? = null,
    val distributionState: DrugState? = null,
    val dosageForm: DosageForm? = null,
    val activeIngredients: List<ExtendedIngredient>? = null,
    val otherIngredients: List<ExtendedIngredient>? = null,
    val productLeaflet: List<ProductLeaflet>? = null,
    val dosageInfo: List<DosageFormImageInfo>? = null
)
