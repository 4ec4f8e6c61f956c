package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2.CartListItem
import io.reactivex.functions.Function

/**
 * Take the result of CartListUseCase and mark the CartOnList selected if its id matches the given id
 */
class SelectedCartMapper(private val selectedCartId: Long) : Function<List<CartListItem>, List<CartListItem>> {

    /**
     * Builds a new list with the same size and order, leaving the input list and its items
     * untouched.
     */
    override fun apply(items: List<CartListItem>) =
        ArrayList<CartListItem>(items.size).also { resultList ->
            for (item in items) {
                resultList += if (item is CartListItem.CartOnList) {
                    // Non-matching carts are set to unselected, so any earlier selection is
                    // cleared.
                    item.copy(isSelected = item.cart.cartId == selectedCartId)
                } else {
                    item // forward other cart list items unmodified
                }
            }
        }
}
