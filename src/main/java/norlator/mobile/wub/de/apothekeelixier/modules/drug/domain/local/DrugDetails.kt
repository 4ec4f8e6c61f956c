/*
 * Turns optional drug details into yes/no flags: each getter checks one field for content, with
 * null, blank and empty values counting as absent, and hasMetaData combines five of them. Lists
 * default to empty, so most getters need no null check, while productLeaflet and dosageFormImages
 * stay nullable. DrugFactory fills an instance from an API drug, and Drug writes it into its own
 * parcel.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local

import android.os.Parcelable
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import kotlinx.android.parcel.Parcelize
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.api.DosageForm
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.api.DrugState
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.api.ExtendedIngredient
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.api.Product
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.api.ProductLeaflet
import norlator.mobile.wub.de.apothekeelixier.persistence.GsonPersister
import norlator.mobile.wub.de.apothekeelixier.persistence.GsonPersisterDosageFormImageInfo
import norlator.mobile.wub.de.apothekeelixier.persistence.GsonPersisterExtendedIngredientList
import norlator.mobile.wub.de.apothekeelixier.persistence.GsonPersisterProductLeafletList
import norlator.mobile.wub.de.apothekeelixier.persistence.GsonPersisterProductList
import norlator.mobile.wub.de.apothekeelixier.persistence.GsonPersisterStringList

/**
 * Details of a drug, stored in their own table under the drug's PZN. The structured values are
 * stored as JSON.
 */
@DatabaseTable(tableName = DrugDetails.TABLE_NAME)
@Parcelize
data class DrugDetails(
    @DatabaseField(id = true, columnName = COLUMN_PZN)
    var pzn: String? = null,

    @DatabaseField(persisterClass = GsonPersisterStringList::class)
    var vendor: List<String> = emptyList(),

    @DatabaseField(persisterClass = GsonPersisterProductList::class)
    var productFams: List<Product> = emptyList(),

    @DatabaseField(persisterClass = GsonPersister::class)
    var sellingState: DrugState? = null,

    @DatabaseField(columnName = COLUMN_DISTRIBUTION_STATE, persisterClass = GsonPersister::class)
    var distributionState: DrugState? = null,

    @DatabaseField(persisterClass = GsonPersister::class)
    var dosageForm: DosageForm? = null,

    @DatabaseField(persisterClass = GsonPersisterExtendedIngredientList::class)
    var activeIngredients: List<ExtendedIngredient> = emptyList(),

    @DatabaseField(persisterClass = GsonPersisterExtendedIngredientList::class)
    var otherIngredients: List<ExtendedIngredient> = emptyList(),

    @DatabaseField(persisterClass = GsonPersisterProductLeafletList::class)
    var productLeaflet: List<ProductLeaflet>? = null,

    @DatabaseField(columnName = COLUMN_DOSAGE_INFO, persisterClass = GsonPersisterDosageFormImageInfo::class)
    var dosageFormImages: List<DosageFormImageInfo>? = null
) : Parcelable {

    /**
     * The column names are shared with the field annotations above, so queries can refer to the
     * same names.
     */
    companion object {
        const val TABLE_NAME = "drug_details"
        const val COLUMN_PZN = "pzn"
        const val COLUMN_DISTRIBUTION_STATE = "distributionState"
        const val COLUMN_DOSAGE_INFO = "dosageInfo"
    }

    /**
     * True only with two or more product entries; a single package gives false.
     */
    val hasMultiplePackages: Boolean
        get() = productFams.size > 1

    val hasVendorInfo: Boolean
        get() = vendor.isNotEmpty()

    /**
     * A selling state that has an id but a null or blank title counts as missing.
     */
    val hasSellingState: Boolean
        get() = !sellingState?.title.isNullOrBlank()

    /**
     * Checks only the id, so a state with a title but no id gives false, unlike hasSellingState,
     * which checks the title.
     */
    val hasDistributionState: Boolean
        get() = distributionState?.id != null

    /**
     * Only discontinued (2) and withdrawn (3) drugs are out of distribution; a missing state
     * counts as in distribution.
     */
    val isInDistribution: Boolean
        get() = distributionState?.id != 2 && distributionState?.id != 3

    /**
     * A dosage form whose name is null or blank counts as missing.
     */
    val hasDosage: Boolean
        get() = !dosageForm?.name.isNullOrBlank()

    /**
     * Entries with blank names are ignored, so a list of only nameless ingredients gives false.
     */
    val hasActiveIngredients: Boolean
        get() = activeIngredients.any { it.hasInfo }

    val hasOtherIngredients: Boolean
        get() = otherIngredients.any { it.hasInfo }

    /**
     * Both a null and an empty list give false.
     */
    val hasProductLeaflet: Boolean
        get() = !productLeaflet.isNullOrEmpty()

    /**
     * A null list gives null, and the == true comparison turns that into false; otherwise one
     * entry with hasAnyInfo is enough.
     */
    val hasDosageInfo: Boolean
        get() = dosageFormImages?.any { it.hasAnyInfo } == true

    /**
     * Leaves out distribution state, packages, leaflet and dosage images, so a drug with only a
     * leaflet gives false.
     */
    val hasMetaData: Boolean
        get() = hasVendorInfo || hasSellingState || hasActiveIngredients || hasOtherIngredients || hasDosage
}
