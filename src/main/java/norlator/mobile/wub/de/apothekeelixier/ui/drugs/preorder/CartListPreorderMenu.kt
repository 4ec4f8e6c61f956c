/*
 * Supplies the options menu for a preorder screen from the cart_list resource and works out the
 * visibility of the cartContentsAdd item each time the menu is prepared. The menu is inflated
 * once, and the item follows the current back stack on every prepare.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder

import android.view.Menu
import android.view.MenuInflater
import androidx.fragment.app.FragmentManager
import norlator.mobile.wub.de.apothekeelixier.commons.firstOf
import norlator.mobile.wub.de.apothekeelixier.commons.hasOnStack
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.CartContentsFragment
import mobile.wub.de.StBartholomaeusApotheke.R

class CartListPreorderMenu(private val fragmentManager: FragmentManager): PreorderMenu {

    override fun inflate(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.cart_list, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        // Menu.findItem returns null when the inflated menu has no item with this id, and then
        // nothing is changed.
        menu.findItem(R.id.cartContentsAdd)?.let {
            it.isVisible = isAddItemVisible()
        }
    }

    /**
     * True only when a CartContentsFragment is on the stack and that fragment reports an editable
     * cart; && skips firstOf and the cast otherwise.
     */
    private fun isAddItemVisible(): Boolean {
        return fragmentManager.hasOnStack(CartContentsFragment::class) &&
                (fragmentManager.firstOf(CartContentsFragment::class) as CartContentsFragment).isCartEditable()
    }
}
