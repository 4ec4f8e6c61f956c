/*
 * Decides whether a list item model is shown. A PHOTO item is hidden when showPhotos is false, a
 * FREETEXT item is hidden when showFreeText is false, and any other type always passes; for
 * example, showPhotos false with showFreeText true hides only PHOTO items.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item

/**
 * return true if the item is visible
 */
internal class DrugItemVisibilityFilter(
        private val showPhotos: Boolean,
        private val showFreeText: Boolean
) : (DrugListViewModel.ItemModel) -> Boolean {
    override fun invoke(model: DrugListViewModel.ItemModel): Boolean {
        if (showPhotos && showFreeText)
            return true
        return when {
            !showPhotos
                    && model.item.itemType == Item.ItemType.PHOTO -> false
            !showFreeText
                    && model.item.itemType == Item.ItemType.FREETEXT -> false
            else -> true
        }
    }
}
