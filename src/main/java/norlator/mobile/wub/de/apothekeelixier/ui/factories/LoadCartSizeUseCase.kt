/*
 * Counts the offer items in the open cart: CartAmountMapper turns the cart from OpenCartSingle
 * into the summed amount of its offer orders. A failure to load the cart passes through as the
 * Maybe's error.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.factories

import norlator.mobile.wub.de.apothekeelixier.commons.maybeIoMain
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Order
import norlator.mobile.wub.de.apothekeelixier.ui.specialoffers.viewmodel.OpenCartSingle
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import javax.inject.Inject

class LoadCartSizeUseCase @Inject constructor(private val specialOfferCartUseCase: OpenCartSingle) {

    fun loadCartSize(): Maybe<Int> {
        return specialOfferCartUseCase.start()
            .flatMapMaybe(CartAmountMapper)
            .maybeIoMain()
    }

    private object CartAmountMapper : Function<Cart, Maybe<Int>> {
        override fun apply(cart: Cart): Maybe<Int> {
            // Orders without an offer are skipped and the rest are summed from 0, so an empty or
            // offer-free cart yields 0 rather than an empty Maybe. For example, amounts 2 (offer),
            // 3 (no offer) and 1 (offer) give 3.
            return Observable.fromIterable(cart.orderList)
                .filter(OrderHasOfferPredicate)
                .reduce(0, OrderAmountSumFunction)
                .toMaybe()
        }

        private object OrderHasOfferPredicate : Predicate<Order> {
            override fun test(order: Order) = order.offer != null
        }

        private object OrderAmountSumFunction : BiFunction<Int, Order, Int> {
            override fun apply(sum: Int, order: Order): Int = sum + order.amount
        }
    }
}
