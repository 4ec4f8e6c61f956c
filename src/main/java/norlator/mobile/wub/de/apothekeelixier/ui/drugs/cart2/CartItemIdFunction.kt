/*
 * Gives each list item a stable id: cart rows use their cartId, throwing when it is null; other
 * rows use hashCode.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2

object CartItemIdFunction : (CartListItem, Int) -> Long {
    override fun invoke(item: CartListItem, itemIndex: Int): Long = when (item) {
        is CartListItem.CartOnList -> item.cart.cartId ?: throw NullPointerException()
        is CartListItem.DeletableCart -> item.cart.cartId ?: throw NullPointerException()
        else -> item.hashCode().toLong()
    }
}
