/*
 * Builds a one-line subtitle for an item: package size and unit for drugs, note comments for free
 * text, and an empty string for anything else.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.persistence.toNoteContent
import javax.inject.Inject

class ItemSubtitleFormatter @Inject constructor() {
    fun formatSubtitle(item: Item): String {
        var text = ""
        when (item.itemType) {
            Item.ItemType.DRUG -> item.drug?.let { drug ->
                text = String.format("%s %s", drug.packageSize, drug.packageUnit).trim()
            }
            Item.ItemType.PHOTO -> { }
            Item.ItemType.FREETEXT -> text = item.toNoteContent().comments.orEmpty()
            null -> { }
        }
        return text
    }

    companion object
}
