/*
 * Maps a refreshed item to a copy of the held order that carries that item, leaving the original
 * order unchanged.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Order

class ItemRefreshMapper(private val order: Order) : io.reactivex.functions.Function<Item, Order> {
    override fun apply(refreshedItem: Item): Order = order.copy(orderItem = refreshedItem)
}
