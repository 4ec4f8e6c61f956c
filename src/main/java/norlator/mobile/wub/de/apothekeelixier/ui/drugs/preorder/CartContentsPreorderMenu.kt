/*
 * Supplies the options menu for a preorder screen from the cart_contents resource and decides
 * whether its add item shows. Visibility is worked out again on every menu prepare, so it follows
 * the current back stack and whether the cart is editable, not the state at inflation time.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder

import android.view.Menu
import android.view.MenuInflater
import androidx.fragment.app.FragmentManager
import norlator.mobile.wub.de.apothekeelixier.commons.firstOf
import norlator.mobile.wub.de.apothekeelixier.commons.hasOnStack
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.CartContentsFragment
import mobile.wub.de.StBartholomaeusApotheke.R

class CartContentsPreorderMenu(private val fragmentManager: FragmentManager): PreorderMenu {

    override fun inflate(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.cart_contents, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        menu.findItem(R.id.cartContentsAdd)?.let {
            it.isVisible = isAddItemVisible()
        }
    }

    /**
     * The add item shows only when a CartContentsFragment is on the stack and that fragment
     * reports an editable cart; the && keeps firstOf and the cast from running when none is on the
     * stack.
     */
    private fun isAddItemVisible(): Boolean {
        return fragmentManager.hasOnStack(CartContentsFragment::class) &&
                (fragmentManager.firstOf(CartContentsFragment::class) as CartContentsFragment).isCartEditable()
    }
}
