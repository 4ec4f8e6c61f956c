/*
 * Models the rows of a cart list as a sealed hierarchy, so code that renders the list can match
 * every row kind exhaustively; cart rows wrap a Cart together with a selection or deletion flag.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import mobile.wub.de.StBartholomaeusApotheke.R

sealed class CartListItem{
    data class Header(val headerRes:Int): CartListItem() {
        override fun toString(): String {
            return "Header(headerRes=$headerRes)"
        }
    }

    object Spacer : CartListItem()

    data class CartOnList(val cart: Cart, val isSelected: Boolean = false): CartListItem() {

        /**
         * Only an isOpen of exactly true picks the open-cart title; any other value falls back to
         * the plain list title.
         */
        val titleRes get() = if (cart.isOpen == true) R.string.cart_list_title_open_cart else R.string.cart_list_title

        override fun toString(): String {
            return "CartOnList(cart=$cart, isSelected=$isSelected)"
        }
    }

    data class DeletableCart(val cart: Cart, val selectedToDelete: Boolean): CartListItem() {
        override fun toString(): String {
            return "DeletableCart(cart=$cart, selectedToDelete=$selectedToDelete)"
        }
    }
}
