package norlator.mobile.wub.de.apothekeelixier.persistence

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item

/**
 * Package units as the drug data spells them.
 */
object PackageUnits {

    const val PIECE = "Stück"

    /**
     * True for drug items whose package is counted in pieces.
     */
    fun isPieceItem(item: Item?): Boolean =
        item?.itemType == Item.ItemType.DRUG && PIECE == item.drug?.packageUnit
}
