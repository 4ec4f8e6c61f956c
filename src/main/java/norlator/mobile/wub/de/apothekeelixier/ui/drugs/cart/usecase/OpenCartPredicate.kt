/*
 * Keeps only carts whose isOpen flag is true, and the == true comparison counts any other value as
 * closed.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import io.reactivex.functions.Predicate

internal object OpenCartPredicate : Predicate<Cart> {

    override fun test(it: Cart): Boolean {
        return it.isOpen == true
    }
}
