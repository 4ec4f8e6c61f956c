/*
 * Emits the carts of a list one by one in list order so later steps can act on each cart, and an
 * empty list simply completes.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CartListFlattener : Function<List<Cart>, Observable<Cart>> {

    override fun apply(t: List<Cart>): Observable<Cart> {
        return Observable.fromIterable(t)
    }
}
