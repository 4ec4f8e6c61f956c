/*
 * Preorder navigation for a layout with one container per step: the cart list, cart contents and
 * reservation each go into their own container with a fade. It keeps the cart-list transaction id
 * so that start can pop that transaction before showing a fresh list. openCart and makeReservation
 * are guarded, so asking for the cart already shown does nothing. The previous-cart and search
 * dialogs share one disposable, so opening either closes whichever one is open.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preordernavigation

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import norlator.mobile.wub.de.apothekeelixier.commons.firstOf
import norlator.mobile.wub.de.apothekeelixier.commons.hasOnStack
import norlator.mobile.wub.de.apothekeelixier.commons.popBackStackInclusive
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.CartContentsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.PreviousCartDialog
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.SearchDialogLauncher
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2.CartListFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.MakeReservationFragment
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.FadeAnimation
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.ReplaceFragmentDisplay
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.preorderbranchpicker.FragmentPreorderBranchPicker
import norlator.mobile.wub.de.apothekeelixier.ui.preorderbranchpicker.PreorderBranchPicker
import io.reactivex.disposables.Disposables
import kotlin.reflect.KClass
import mobile.wub.de.StBartholomaeusApotheke.R

class StepwisePreorderNavigation(
    private val fragmentManager: FragmentManager
) : PreorderNavigation, PreorderBranchPicker by FragmentPreorderBranchPicker(fragmentManager) {

    override val appNavigation: NavigationItem = NavigationItem.MY_MEDICINES

    /**
     * Starts already disposed, so the first dispose call does nothing.
     */
    private var disposable = Disposables.disposed()
    /**
     * Id returned the last time the cart list was shown; start pops back to it, including that
     * transaction.
     */
    private var cartListTransactionId = 0

    /**
     * Callers check hasOnStack first because firstOf is expected to find a fragment of that class.
     * commit applies the removal asynchronously.
     */
    private fun removeFragment(manager: FragmentManager, kc: KClass<out Fragment>) {
        manager.beginTransaction().remove(manager.firstOf(kc)).commit()
    }

    override fun showLoadPreviousCartScreen(context: Context, onShowPrevious: () -> Unit) {
        disposable.dispose()
        disposable = PreviousCartDialog(context, onShowPrevious).show()
    }

    override fun popbackToCartList() {
        // The reservation step is removed before the cart contents, so both steps beyond the list
        // are gone.
        popbackMakeReservation()

        if(fragmentManager.hasOnStack(CartContentsFragment::class)){
            removeFragment(fragmentManager, CartContentsFragment::class)
        }
    }

    override fun popbackMakeReservation() {
        if(fragmentManager.hasOnStack(MakeReservationFragment::class)){
            removeFragment(fragmentManager, MakeReservationFragment::class)
        }
    }

    override fun start(cartId: Long) {
        fragmentManager.popBackStackInclusive(cartListTransactionId)

        cartListTransactionId = ReplaceFragmentDisplay(fragmentManager, CartListFragment.createFragment(), R.id.uiPreorderCartList)
            .show(FadeAnimation.INSTANCE)

        // -1, the default that restart uses, leaves only the cart list showing.
        if(cartId != -1L) openCart(cartId)

    }

    override fun showAddItemScreen() {
        disposable.dispose()
        disposable = SearchDialogLauncher(fragmentManager).show()
    }

    override fun openCart(cartId: Long) {
        // A reservation open for a different cart is dropped by popping the back stack before the
        // new cart is shown.
        if(fragmentManager.hasOnStack(MakeReservationFragment::class) && fragmentManager.firstOf(MakeReservationFragment::class).cartId != cartId){
            fragmentManager.popBackStack()
        }

        // For example, with cart 5 shown, openCart(5) stops here, while openCart(7) replaces the
        // contents.
        if(fragmentManager.hasOnStack(CartContentsFragment::class) && fragmentManager.firstOf(CartContentsFragment::class).currentCartId == cartId) {
            return
        }

        ReplaceFragmentDisplay(fragmentManager, CartContentsFragment.newInstance(cartId), R.id.uiPreorderMedicamentsList)
            .show(FadeAnimation.INSTANCE)
    }

    override fun restart() {
        start()
    }

    override fun makeReservation(cartId:Long) {
        // Same guard as in openCart: a reservation already open for this cart is kept rather than
        // recreated.
        if(fragmentManager.hasOnStack(MakeReservationFragment::class) && fragmentManager.firstOf(MakeReservationFragment::class).cartId == cartId){
            return
        }
        ReplaceFragmentDisplay(
            fragmentManager,
            MakeReservationFragment.newInstance(cartId),
            R.id.uiPreorderFinalize
        ).show(FadeAnimation.INSTANCE)
    }
}
