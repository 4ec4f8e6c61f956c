package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle0
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2.CartListItem
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class CartListUseCase @Inject constructor(private val loadAllCartsUseCase: LoadAllCartsUseCase, private val deviceType: DeviceType) : IoMainSingle0<List<CartListItem>> {

    override fun unscheduledStream() = loadAllCartsUseCase.unscheduledStream()
        .map { allCarts ->
            if (allCarts.isEmpty()) emptyList()
            else buildOpenSection(allCarts) + buildClosedSection(allCarts)
        }

    /**
     * Builds the open cart section. If we have open carts, the section will have a header and a list of cart items.
     * If we have no open carts, phones get the header followed by a spacer, other devices get an empty section.
     */
    private fun buildOpenSection(carts: Collection<Cart>) = if (hasOpenCarts(carts))
        /**
         * Sorting ascending and then reversing puts the most recent cart first.
         */
        listOf(CartListItem.Header(R.string.cart_list_current_header)) + filterOpenCarts(carts)
            .sortedBy { it.cartSortDate() }
            .reversed()
            .map { CartListItem.CartOnList(it) }
    else if (deviceType.isPhone)
        listOf(CartListItem.Header(R.string.cart_list_current_header)) + CartListItem.Spacer
    else
        emptyList()

    /**
     * Builds the closed cart section. If we have closed carts, the section will have a header and a list of cart items.
     */
    private fun buildClosedSection(carts: Collection<Cart>) = if (hasClosedCarts(carts))
            listOf(
            CartListItem.Header(R.string.cart_list_past_orders_header)
            ) + filterClosedCarts(carts)
            .sortedBy { it.cartSortDate() }
            .reversed()
            .map { CartListItem.CartOnList(it) }
    else
        emptyList()


    /**
     * A cart whose isOpen is null matches neither filter and appears in no section.
     */
    private fun filterOpenCarts(carts: Collection<Cart>) = carts.filter { it.isOpen == true }
    private fun filterClosedCarts(carts: Collection<Cart>) = carts.filter { it.isOpen == false }

    private fun hasOpenCarts(carts: Collection<Cart>) = carts.any { it.isOpen == true }
    private fun hasClosedCarts(carts: Collection<Cart>) = carts.any { it.isOpen == false }

    /**
     * The sort key prefers dateSent, then dateModified, then date.
     */
    private fun Cart.cartSortDate() = dateSent ?: dateModified ?: date
}
