/*
 * Returns the title of the item's note content as its display name, or an empty string when the
 * title is null.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.persistence.toNoteContent
import javax.inject.Inject

class ItemNameFormatter @Inject constructor() {
    fun formatName(item: Item): String {
        return item.toNoteContent().title.orEmpty()
    }
}
