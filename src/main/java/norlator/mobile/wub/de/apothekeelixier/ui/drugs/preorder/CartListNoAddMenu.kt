/*
 * Inflates the cart list menu and hides its add-new-cart item once, at inflation. Prepare changes
 * nothing, so the item stays hidden while this menu is in use.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder

import android.view.Menu
import android.view.MenuInflater
import androidx.fragment.app.FragmentManager
import mobile.wub.de.StBartholomaeusApotheke.R

class CartListNoAddMenu(fragmentManager: FragmentManager): PreorderMenu {

    override fun inflate(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.cart_list, menu)
        // The safe call skips hiding when the inflated menu has no item with this id.
        menu.findItem(R.id.addNewCart)?.isVisible = false
    }

    override fun onPrepareMenu(menu: Menu) {
        // intentionally left blank
    }
}
