/*
 * Maps a Cart to its cartId for Rx chains, and turns a null id into Long.MIN_VALUE so the stream
 * never emits null.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import io.reactivex.functions.Function

internal object CartIdMapper : Function<Cart, Long> {

    override fun apply(t: Cart): Long {
        return t.cartId ?: Long.MIN_VALUE
    }
}
