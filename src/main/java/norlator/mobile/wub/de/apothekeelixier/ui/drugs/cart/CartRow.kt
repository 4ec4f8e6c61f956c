/*
 * Two kinds of cart rows: a header carrying an Int title, and an order entry.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Order

sealed class CartRow {
    data class Header(val title: Int) : CartRow()
    data class Item(val item: Order) : CartRow()
}
