/*
 * Splits a cart's orders into those tied to a special offer and the rest, and totals the price of
 * the offer orders only. Each value is computed once, on first access.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.specialoffers.viewmodel

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Order

class CartOrderSummary(private val cart: Cart) {
    val specialOrders: List<Order> by lazy {
        cart.orderList.filter { it.offer != null }
    }

    val otherOrders: List<Order> by lazy {
        cart.orderList.filter { it.offer == null }
    }

    /**
     * Only offer orders count; for example amounts 2 at 3.5 and 1 at 4.0 give 2×3.5 + 1×4.0 =
     * 11.0, and an empty list gives 0.0.
     */
    val totalPrice: Double by lazy {
        specialOrders.fold(0.0) { acc, order -> acc + order.amount * (order.offer?.price ?: 0.0) }
    }
}
