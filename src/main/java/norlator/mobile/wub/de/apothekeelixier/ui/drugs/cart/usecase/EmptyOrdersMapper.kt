/*
 * Maps a cart to true when its order list is empty, which answers whether the open cart has no
 * orders.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import io.reactivex.functions.Function

internal object EmptyOrdersMapper : Function<Cart, Boolean> {

    override fun apply(t: Cart): Boolean {
        return t.orderList.isEmpty()
    }
}
