/*
 * Builds a Completable that adds one order to a cart, refusing orders whose item is narcotic or
 * out of distribution, with the narcotic check taking precedence. Instances are immutable: the
 * injected constructor leaves the order null, and withOrder or withItems return a configured copy
 * that must be used before unscheduledStream. Without an order, unscheduledStream throws
 * IllegalStateException at once. With an order, the checks run inside a Single, so a rejection
 * arrives as an error in the stream.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.OrderNotAllowedException
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.OutOfDistributionException
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Order
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class CartOrderCreator(private val preorderManager: PreorderManager,
                       private val order: Order? = null) : IoMainCompletable<Long> {
    @Inject constructor(preorderManager: PreorderManager) : this(preorderManager, null)

    fun withOrder(order: Order) = CartOrderCreator(preorderManager, order)

    /**
     * Builds the order from the first item and sets the amount to the list size, so three entries
     * give an amount of 3; an empty list makes first() throw NoSuchElementException.
     */
    fun withItems(items: List<Item>) =
            CartOrderCreator(preorderManager,
                    order = Order(items.first()).copy(amount = items.size))

    override fun unscheduledStream(cartId: Long): Completable {
        return order?.let {
            Single.fromCallable { order }
                    .flatMapCompletable {
                        if (it.hasNarcoticItem())
                            OrderNotAllowedException(it).toCompletableError()
                        else if (it.hasUndistributedDrug())
                            OutOfDistributionException(it).toCompletableError()
                        else createOrderForCart(cartId, it)
                    }
        } ?: throw IllegalStateException("items should be set via wither items()")
    }

    private fun createOrderForCart(cartId: Long, order: Order): Completable =
            preorderManager.cartById(cartId).flatMapCompletable { cart ->
                preorderManager.createOrder(cart, order).ignoreElement()
            }

    private fun Throwable.toCompletableError(): Completable = Completable.error(this)

    private fun Order.hasNarcoticItem(): Boolean {
        return orderItem?.isNarcotic == true
    }

    private fun Order.hasUndistributedDrug(): Boolean {
        // A null anywhere in this chain makes the check false, so a drug without details passes
        // the distribution check.
        return orderItem?.drug?.details?.isInDistribution == false
    }
}
