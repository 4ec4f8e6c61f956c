/*
 * Resolves a display title from the item type. Drug items use the drug name. Photo and free-text
 * items use the title from toNoteContent and fall back to string resources read through the
 * injected Context. A null item type, or a drug item without a drug, yields an empty string.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype

import android.content.Context
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Photo
import norlator.mobile.wub.de.apothekeelixier.persistence.toNoteContent
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class ItemTitleProvider @Inject constructor(private val context: Context) {
    fun getItemTitle(item: Item) = item.itemType?.let {
        when (it) {
            Item.ItemType.DRUG -> item.drug?.name ?: ""
            Item.ItemType.PHOTO -> item.toNoteContent().title
                ?: getDefaultPhotoTitle(item)
            Item.ItemType.FREETEXT -> item.toNoteContent().title ?: context.getString(R.string.free_text_item_title)
        }
    } ?: ""

    /**
     * Only the PACKAGE photo type gets the package default. Any other type, including a missing
     * photo, gets the prescription default.
     */
    private fun getDefaultPhotoTitle(item: Item): String {
        return context.getString(
            if (item.photo?.photoType == Photo.PhotoType.PACKAGE)
                R.string.photo_package_default
            else
                R.string.photo_prescription_default
        )
    }
}
