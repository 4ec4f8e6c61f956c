/*
 * Contract for moving between the preorder screens: the cart list, cart contents, branch picking,
 * reservation and the previous-cart dialog.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preordernavigation

import android.content.Context
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem

interface PreorderNavigation {

    /**
     * A cartId of -1 shows only the start screen and opens no cart.
     */
    fun start(cartId: Long = -1L)

    fun showAddItemScreen()

    fun openCart(cartId: Long)

    fun showLoadPreviousCartScreen(context: Context, onShowPrevious: () -> Unit)

    fun pickPreorderBranch(cartId: Long)

    fun restart()

    fun popbackToCartList()

    fun popbackMakeReservation()

    fun makeReservation(cartId: Long)

    val appNavigation: NavigationItem

    companion object
}
