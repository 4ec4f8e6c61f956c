/*
 * Preorder navigation for a single-container layout: the cart list goes into
 * uiPreorderMainContainer, and a cart's contents open in their own CartContentsActivity. Branch
 * picking is delegated to FragmentPreorderBranchPicker, which supplies pickPreorderBranch because
 * this class does not declare it. The back-navigation, add-item and reservation calls are accepted
 * but do nothing here.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preordernavigation

import android.content.Context
import androidx.fragment.app.FragmentManager
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.PreviousCartDialog
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2.CartListFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cartcontents.phone.CartContentsActivity
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.FragmentTags
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.ReplaceFragmentDisplay
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.preorderbranchpicker.FragmentPreorderBranchPicker
import norlator.mobile.wub.de.apothekeelixier.ui.preorderbranchpicker.PreorderBranchPicker
import io.reactivex.disposables.Disposables
import mobile.wub.de.StBartholomaeusApotheke.R

class FragmentPreorderNavigation(
        private val fragmentManager: FragmentManager,
        private val context: Context
) : PreorderNavigation, PreorderBranchPicker by FragmentPreorderBranchPicker(fragmentManager) {

    override fun popbackMakeReservation() { }

    override fun popbackToCartList() { }

    /**
     * Handle of the current previous-cart dialog. It starts as an empty Disposable, so the first
     * dispose call has no effect.
     */
    private var disposable = Disposables.empty()

    override val appNavigation: NavigationItem = NavigationItem.PREORDER

    override fun start(cartId: Long) {
        ReplaceFragmentDisplay(fragmentManager, CartListFragment.createFragment(), R.id.uiPreorderMainContainer)
            .show(FragmentTags.INSTANCE)

        // -1 is the interface's default and means there is no cart to open.
        if(cartId != -1L) openCart(cartId)
    }

    override fun showAddItemScreen() {
    }

    override fun openCart(cartId: Long) {
        CartContentsActivity.start(context, cartId)
    }

    override fun showLoadPreviousCartScreen(context: Context, onShowPrevious: () -> Unit) {
        // Closes any dialog still showing before a new one opens, so at most one is tracked.
        disposable.dispose()
        disposable = PreviousCartDialog(context, onShowPrevious).show()
    }

    override fun restart() {
        // Relaunches the main screen, titled with the preorder navigation item's string.
        MainActivity.start(
                context,
                context.getString(NavigationItem.PREORDER.titleRes)
        )
    }

    override fun makeReservation(cartId: Long) { }
}
