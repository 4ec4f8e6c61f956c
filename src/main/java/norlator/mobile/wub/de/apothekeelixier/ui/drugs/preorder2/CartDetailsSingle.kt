/*
 * Loads the cart with the given id and turns its orders into rows for the cart list. The orders
 * first pass through OrderItemRefresher, and only the list that comes back is used. That list is
 * then emitted one order at a time and wrapped as CartRow.Item. The wrapped items are collected
 * back into a list with a header row in front. Every step keeps the order of the cart's order
 * list.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Order
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.CartRow
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class CartDetailsSingle @Inject constructor(private val preorderManager: PreorderManager,
                        private val refreshDetailsWhenNeededUseCase: OrderItemRefresher
) : IoMainSingle<List<CartRow>, Long> {
    override fun unscheduledStream(param: Long): Single<List<CartRow>> = loadCartContent(param)

    private fun loadCartContent(id: Long): Single<List<CartRow>> = preorderManager.cartById(id)
            .map(CartOrdersMapper)
            .flatMap {
                // The refresher receives the whole order list and returns the list that the rest
                // of the chain uses.
                refreshDetailsWhenNeededUseCase
                        .unscheduledStream(it)
            }
            .flatMapObservable(OrderFlattenMapper)
            .map(CartContentItemMapper)
            .toList()
            .map(HeaderedListMapper)

    private object CartOrdersMapper : Function<Cart, List<Order>> {
        // toList builds a new list, so the later steps never iterate the cart's own collection.
        override fun apply(cart: Cart): List<Order> = cart.orderList.toList()
    }

    private object OrderFlattenMapper : Function<List<Order>, Observable<Order>> {
        override fun apply(orders: List<Order>): Observable<Order> = Observable.fromIterable(orders)
    }

    private object CartContentItemMapper : Function<Order, CartRow.Item> {
        override fun apply(order: Order): CartRow.Item = CartRow.Item(order)
    }

    private object HeaderedListMapper : Function<List<CartRow.Item>, List<CartRow>> {
        override fun apply(cartContentItems: List<CartRow.Item>): List<CartRow> {
            // An empty cart yields an empty list with no header. For example, two orders yield
            // three rows: the header, then item, item.
            return if (cartContentItems.isNotEmpty()) {
                listOf<CartRow>(CartRow.Header(R.string.preorder_medicament_list_header)) + cartContentItems
            } else listOf()
        }
    }
}
