/*
 * Adds a list of drug items to the cart whose id is passed in. Each item becomes an Order with
 * amount 1, and each order goes to CartOrderCreator's stream for that cart id. The injected
 * constructor leaves items null, so withItems must supply them before the stream is built.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Order
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Function
import javax.inject.Inject

class AddItemsToCartCompletable(private val updateCartUseCase: CartOrderCreator, private val items: List<Item>? = null) : IoMainCompletable<Long> {
    @Inject constructor(updateCartUseCase: CartOrderCreator) : this(updateCartUseCase, null)

    override fun unscheduledStream(param: Long): Completable = buildAddItemsStream(param)
    /**
     * Returns a new instance sharing the same CartOrderCreator, which leaves the injected instance
     * unconfigured and reusable.
     */
    fun withItems(items: List<Item>) = AddItemsToCartCompletable(updateCartUseCase, items)

    /**
     * On an instance that did not come from withItems, checkNotNull throws IllegalStateException
     * when unscheduledStream is called. An empty list gives a Completable that completes without
     * calling the creator.
     */
    private fun buildAddItemsStream(cartId: Long): Completable = Observable.fromIterable(checkNotNull(items) {
        "items should be set via wither items()"
    })
            .map(ItemToOrderMapper)
            .flatMapCompletable {
                // flatMapCompletable subscribes to every per-order stream and completes when all
                // of them complete. It fails on the first error.
                updateCartUseCase.withOrder(it)
                        .unscheduledStream(cartId)
            }

    private object ItemToOrderMapper : Function<Item, Order> {
        /**
         * Whatever amount Order(item) sets is replaced by 1, so adding three items creates three
         * orders of amount 1 each.
         */
        override fun apply(item: Item): Order = Order(item).copy(amount = 1)
    }
}
