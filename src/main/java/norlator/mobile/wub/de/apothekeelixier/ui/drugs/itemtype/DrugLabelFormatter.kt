/*
 * Builds a one-line label for an item. Only drug items that carry a drug produce text. Free-text
 * and photo items, a null item type and a drug item without a drug all yield an empty string.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Drug
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import javax.inject.Inject

class DrugLabelFormatter @Inject constructor() {

    fun formatItem(item: Item): String {
        return item.itemType?.let {
            when (it) {
                Item.ItemType.FREETEXT, Item.ItemType.PHOTO -> ""
                Item.ItemType.DRUG -> item.drug?.let {
                    formatDrug(it)
                } ?: ""
            }
        } ?: ""
    }

    /**
     * Package size and unit appear only when the drug does not have multiple packages, and the
     * vendor appears only when it is non-null. The PZN is always last. For example, a 50 ml single
     * package from Vendor with PZN 123 gives "50 ml | Vendor | PZN 123".
     */
    fun formatDrug(drug: Drug): String {
        return when {
            drug.vendorName != null && !drug.details.hasMultiplePackages -> "${drug.packageSize} ${drug.packageUnit} | ${drug.vendorName} | PZN ${drug.pzn}"
            drug.vendorName == null && !drug.details.hasMultiplePackages -> "${drug.packageSize} ${drug.packageUnit} | PZN ${drug.pzn}"
            drug.vendorName != null && drug.details.hasMultiplePackages -> "${drug.vendorName} | PZN ${drug.pzn}"
            else -> "PZN ${drug.pzn}"
        }
    }

    companion object {
    }
}
