/*
 * Overwrites an order's amount in place and returns that same instance, for use as an RxJava map
 * step.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Order

class AmountSetter(private val amount: Int) : io.reactivex.functions.Function<Order, Order> {
    override fun apply(order: Order): Order {
        order.amount = amount
        return order
    }

}
