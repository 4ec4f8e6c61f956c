/*
 * An exception whose message is built from the item it rejects.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.preorder.business

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item

class ItemBlockedException(item : Item) : Exception(buildMessage(item)) {

    companion object {
        private fun buildMessage(item : Item) : String {
            // The PZN appears only for a drug item that has a drug attached; otherwise the message
            // names the item type.
            return if((item.itemType == Item.ItemType.DRUG) && (item.drug != null)) {"DrugPackage blocked from order (PZN: ${item.drug?.pzn})" } else {"item blocked from order: ${item.itemType}"}
        }
    }

}
