/*
 * An RxJava predicate that keeps a Cart only when its cartId is in the collection given at
 * construction, so only the requested carts get deleted.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import io.reactivex.functions.Predicate

internal class CartIdFilter(private val cartIds: Collection<Long>) :
    Predicate<Cart> {

    override fun test(t: Cart): Boolean {
        return cartIds.contains(t.cartId)
    }
}
