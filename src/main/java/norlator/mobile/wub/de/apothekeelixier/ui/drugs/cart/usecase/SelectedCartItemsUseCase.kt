/*
 * Builds the sectioned cart list, then marks as selected the cart whose id matches the argument;
 * headers and spacers pass through unchanged.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2.CartListItem
import javax.inject.Inject

class SelectedCartItemsUseCase @Inject constructor(private val loadAllCartsAsCartItemsUseCase: CartListUseCase) :
    IoMainSingle<List<CartListItem>, Long> {
    /**
     * An id that matches no cart leaves every cart unselected.
     */
    override fun unscheduledStream(selectedCartId: Long) = loadAllCartsAsCartItemsUseCase
        .unscheduledStream()
        .map(SelectedCartMapper(selectedCartId))
}
