/*
 * Builds the cart list with selection flags. It takes every item from CartListUseCase's
 * unscheduled stream and turns each CartOnList into a DeletableCart, marked by whether its id is
 * in the given set. loadCartItems runs the same stream with singleIoMain added.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase

import norlator.mobile.wub.de.apothekeelixier.commons.UnscheduledSingle
import norlator.mobile.wub.de.apothekeelixier.commons.singleIoMain
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2.CartListItem
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2.CartListItem.CartOnList
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2.CartListItem.DeletableCart
import io.reactivex.Single
import javax.inject.Inject

class CartItemsUseCase @Inject constructor(
    private val allCartsUseCase: CartListUseCase
) : UnscheduledSingle<List<CartListItem>, Set<Long>> {

    fun loadCartItems(set: Set<Long>): Single<List<CartListItem>> =
        unscheduledStream(set).singleIoMain()

    override fun unscheduledStream(set: Set<Long>): Single<List<CartListItem>> =
        allCartsUseCase.unscheduledStream()
            .map { carts -> carts.map { it.toCartItemOf(set) } }

    /**
     * Items that are not CartOnList pass through unchanged, so the output keeps the input's length
     * and order.
     */
    private fun CartListItem.toCartItemOf(selectedCartIds: Set<Long>): CartListItem =
        when (this) {
            is CartOnList -> this.toCartItem(selectedCartIds)
            else -> this
        }

    /**
     * For example, with the set {3, 7}, a cart with id 7 becomes a selected DeletableCart and a
     * cart with id 5 an unselected one.
     */
    private fun CartOnList.toCartItem(selectedCartIds: Set<Long>): DeletableCart =
        DeletableCart(cart, selectedCartIds.contains(cart.cartId))

}
