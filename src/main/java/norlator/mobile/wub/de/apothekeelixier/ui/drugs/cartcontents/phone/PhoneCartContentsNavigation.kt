/*
 * Handles preorder navigation on phones by swapping fragments in the cart-contents container of
 * the given FragmentManager. Branch picking is delegated to a FragmentPreorderBranchPicker on the
 * same manager. The cart and reservation screens replace each other in place, while a cart id of
 * -1 goes back to MainActivity on the preorder section. One disposable field tracks the last
 * search or previous-cart dialog, so opening a new one disposes the old one.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cartcontents.phone

import android.content.Context
import androidx.fragment.app.FragmentManager
import norlator.mobile.wub.de.apothekeelixier.commons.hasOnStack
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.CartContentsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.PreviousCartDialog
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.SearchDialogLauncher
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.MakeReservationFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preordernavigation.PreorderNavigation
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.FadeAnimation
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.ReplaceFragmentDisplay
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.preorderbranchpicker.FragmentPreorderBranchPicker
import norlator.mobile.wub.de.apothekeelixier.ui.preorderbranchpicker.PreorderBranchPicker
import io.reactivex.disposables.Disposables
import mobile.wub.de.StBartholomaeusApotheke.R

class PhoneCartContentsNavigation(
    private val fragmentManager: FragmentManager,
    private val context: Context
) : PreorderNavigation, PreorderBranchPicker by FragmentPreorderBranchPicker(fragmentManager) {

    /**
     * Starts empty, so the first dispose call does nothing.
     */
    private var disposable = Disposables.empty()

    override val appNavigation: NavigationItem = NavigationItem.PREORDER

    override fun makeReservation(cartId: Long) {
        // Shown with a fade; popbackMakeReservation pops it again from the back stack.
        ReplaceFragmentDisplay(
            fragmentManager,
            MakeReservationFragment.newInstance(cartId),
            R.id.uiCartContentsMainContainer
        ).show(FadeAnimation.INSTANCE)
    }

    override fun openCart(cartId: Long) {
        // An older CartContentsFragment is popped synchronously first, and the replacement below
        // adds no back-stack entry of its own.
        if (fragmentManager.hasOnStack(CartContentsFragment::class)) fragmentManager.popBackStackImmediate()
        ReplaceFragmentDisplay(
            fragmentManager,
            CartContentsFragment.newInstance(cartId),
            R.id.uiCartContentsMainContainer,
            addToBackstack = false
        ).show()
    }

    override fun popbackMakeReservation() {
        // Does nothing unless a MakeReservationFragment is on the back stack.
        if (fragmentManager.hasOnStack(MakeReservationFragment::class)) fragmentManager.popBackStackImmediate()
    }

    /**
     * This and restart both end in start() with the cart id that PreorderNavigation declares as
     * its default.
     */
    override fun popbackToCartList() = restart()

    override fun restart() = start()

    override fun showAddItemScreen() {
        // Disposing first keeps at most one dialog subscription held in this field.
        disposable.dispose()
        disposable = SearchDialogLauncher(fragmentManager).show()
    }

    override fun showLoadPreviousCartScreen(context: Context, onShowPrevious: () -> Unit) {
        disposable.dispose()
        disposable = PreviousCartDialog(context, onShowPrevious).show()
    }

    /**
     * -1 means there is no cart. For example, start(-1) opens MainActivity with the preorder title
     * string, while start(42) calls openCart(42).
     */
    override fun start(cartId: Long) =
            if (cartId != -1L) {
                openCart(cartId)
            } else {
                MainActivity.start(context, context.getString(NavigationItem.PREORDER.titleRes))
            }
}
