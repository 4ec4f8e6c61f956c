/*
 * Wraps a drug Item with its edit-mode and deletion flags for display in the interaction list.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item

data class InteractionDrugModel(
        val item: Item,
        val markedForDeletion: Boolean,
        val isInEditMode: Boolean) {

    /**
     * Throws if the item has no drug attached.
     */
    val drugName: String
        get() = item.drug!!.name

    val isBlocked: Boolean
        get() = item.isBlockedFromOrder()
}
