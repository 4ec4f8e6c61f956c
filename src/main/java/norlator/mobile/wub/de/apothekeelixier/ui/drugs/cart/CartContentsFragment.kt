/*
 * Shows the contents of one cart, chosen by a cart id passed in the fragment arguments, and lets
 * the user add, remove, edit and reserve items. CartViewModel exposes LiveData that the observers
 * inside ViewModelBinder watch, and onViewCreated binds them; onResume then asks the view model to
 * reload the cart and the terms state. Any action that needs the terms accepted goes through
 * runOrRequestTerms. That method either runs the action at once or stores it in pendingAction and
 * opens the terms dialog, and onTermsAndConditionsAccepted runs it later. Dialog subscriptions are
 * kept in three Disposable fields, which are released together when the view is destroyed.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.SimpleItemAnimator
import norlator.mobile.wub.de.apothekeelixier.commons.setGone
import norlator.mobile.wub.de.apothekeelixier.commons.setVisible
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.AddToCartError
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.isVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.BlockedPreorderDialog
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.TermsAndConditionsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.PreorderMenu
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.PreorderTermsDialogPresenter
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preordernavigation.PreorderNavigation
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.DrugSearchFragment
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.ToastHelper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import kotlinx.android.synthetic.main.fragment_cart_contents.*
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.argument
import ui.extras.withArguments
import javax.inject.Inject

class CartContentsFragment : BaseFragment(R.layout.fragment_cart_contents),
    DrugSearchFragment.Callback,
    TermsAndConditionsFragment.Callback
{
    private lateinit var viewModel: CartViewModel
    // Read from the arguments under EXTRA_CART_TO_LOAD_ID, which newInstance sets.
    private val cartId: Long by argument(EXTRA_CART_TO_LOAD_ID)

    private val viewModelBinder = ViewModelBinder()

    @Inject lateinit var cannotAddNarcoticDrugScreen: BlockedPreorderDialog

    @Inject lateinit var adapter: TypedViewHolderAdapter<CartRow>
    @Inject lateinit var itemAnimator: SimpleItemAnimator
    @Inject lateinit var outOfDistributionScreen: OutOfDistributionScreen
    @Inject lateinit var preorderMenu: PreorderMenu
    @Inject lateinit var navigation: PreorderNavigation
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    // Each field starts as an empty disposable, so disposing before any dialog has been shown has
    // nothing to release.
    private var termsDisposable: Disposable = Disposables.empty()
    private var narcoticDisposable: Disposable = Disposables.empty()
    private var outOfDistributionDisposable: Disposable = Disposables.empty()
    // Builds a new composite from the current field values on each call. The fields are reassigned
    // whenever a dialog opens, so the composite must be built at dispose time to include the
    // latest subscriptions.
    private fun createDisposables() = CompositeDisposable(
        termsDisposable,
        narcoticDisposable,
        outOfDistributionDisposable
    )

    val currentCartId: Long
        get() = cartId

    // Empty-cart state: hides the reservation button, shows the add button, switches the animator
    // to its first child and pops the reservation screen off the navigation.
    private fun resetCartView() {
        uiMakeReservationButton.setGone()
        uiCartContentsAdd.setVisible()
        // The animator is switched only when another child is currently showing.
        if (uiCartContentsAnimator.displayedChild != 0) {
            uiCartContentsAnimator.displayedChild = 0
        }
        navigation.popbackMakeReservation()
    }

    private fun requestAddItem() {
        navigation.showAddItemScreen()
    }

    // Disposes the previous dialog subscription before showing the dialog again, so repeated
    // errors leave only one live subscription in the field.
    private fun resubscribeNarcoticScreen() {
        narcoticDisposable.dispose()
        narcoticDisposable = cannotAddNarcoticDrugScreen.show()
    }

    private fun resubscribeOutOfDistribution() {
        outOfDistributionDisposable.dispose()
        outOfDistributionDisposable = outOfDistributionScreen.show()
    }

    // NarcoticItem and BlockedFromOrder both open the blocked-preorder dialog. OutOfDistribution
    // opens its own screen and Generic shows a toast. Any other error value is ignored.
    private fun showAddToCartError(error: AddToCartError) {
        if (error == AddToCartError.NarcoticItem || error == AddToCartError.BlockedFromOrder) {
            resubscribeNarcoticScreen()
        } else if (error == AddToCartError.OutOfDistribution) {
            resubscribeOutOfDistribution()
        }
        else if (error is AddToCartError.Generic) {
            ToastHelper.makeToast(context!!, R.string.preorder_cannot_add_this_item).show()
        }
    }

    // The action runs directly only when userAcceptedTerms is exactly true. A null value (not
    // loaded yet) or false defers it to the terms dialog.
    private fun runOrRequestTerms(function: () -> Unit) {
        if (viewModel.userAcceptedTerms.value == true) {
            function()
        } else {
            requestTermsAcceptance(function)
        }
    }

    private fun showCartItems(it: List<CartRow>) {
        uiMakeReservationButton.setVisible()
        uiCartContentsAdd.setGone()
        if (1 != uiCartContentsAnimator.displayedChild) {
            uiCartContentsAnimator.displayedChild = 1
        }
        adapter.setItems(it)
    }

    // Overwrites any earlier pending action, so only the most recent deferred request runs after
    // acceptance. The default no-op is used when the terms banner itself is tapped.
    private fun requestTermsAcceptance(function: () -> Unit = noOpAction) {
        pendingAction = function
        termsDisposable = PreorderTermsDialogPresenter(this).showTermsAndConditions()
    }

    // The flag comes from cartOpen. For an open cart, the button tracks the reservation and starts
    // it after the terms check. For a closed cart, the button shows the load-previous-cart screen,
    // whose callback loads this cart as the current open one after the terms check. The menu and
    // adapter are refreshed because item editability depends on cartOpen through isItemEditable.
    private fun updateReservationButton(reservationFlag: Boolean) {
        activity?.invalidateOptionsMenu()
        adapter.notifyDataSetChanged()
        if (reservationFlag) {
            uiMakeReservationButton.setText(R.string.preorder_make_reservation)
            uiMakeReservationButton.setOnClickListener {
                runOrRequestTerms {
                    trackingManager.trackReservation()
                    navigation.makeReservation(cartId)
                }
            }
        } else {
            uiMakeReservationButton.setText(R.string.preorder_renew_reservation)
            uiMakeReservationButton.setOnClickListener {
                navigation.showLoadPreviousCartScreen(context!!) {
                    runOrRequestTerms {
                        viewModel.loadAsCurrentOpen(cartId)
                    }
                }
            }
        }
    }

    // A null cartOpen (not loaded yet) counts as not editable.
    fun isCartEditable(): Boolean = viewModel.cartOpen.value ?: false

    // Releases all three dialog subscriptions together with the view.
    override fun onDestroyView() {
        createDisposables().dispose()
        super.onDestroyView()
    }

    // Reloads on every resume, so changes made on other screens appear when the user returns.
    override fun onResume() {
        super.onResume()
        viewModel.loadCart(cartId)
        viewModel.loadUserAcceptedTerms()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        uiCartContentsAdd.setOnClickListener {
            runOrRequestTerms {
                requestAddItem()
            }
        }
        // The view model is scoped to this fragment. Its observers are bound to
        // viewLifecycleOwner, so they are removed when the view is destroyed and bound again on
        // the next onViewCreated.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[CartViewModel::class.java].apply {
            viewModelBinder.bindViewModel(this)
        }
        uiCartContents.adapter = adapter
        uiCartContents.itemAnimator = itemAnimator
        themer.tintBackgrounds(uiCartContentsAdd, uiMakeReservationButton)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        preorderMenu.onPrepareMenu(menu)
    }

    // The menu's add entry goes through the same terms check as the add button and returns true to
    // consume the click.
    override fun onOptionsItemSelected(item: MenuItem) = if (item.itemId == R.id.cartContentsAdd) {
        runOrRequestTerms {
            requestAddItem()
        }
        true
    } else {
        super.onOptionsItemSelected(item)
    }

    // Items picked in drug search are added to the cart shown here.
    override fun onItemsReturned(items: List<Item>) {
        viewModel.addItemsToCart(cartId, items)
    }

    private inner class ViewModelBinder {
        fun bindViewModel(viewModel: CartViewModel) {
            viewModel.cartItems.observe(viewLifecycleOwner, CartContentsObserver())
            viewModel.cartOpen.observe(viewLifecycleOwner, ReservationFlagObserver())
            viewModel.loading.observe(viewLifecycleOwner, LoadingObserver())
            viewModel.currentOpenCartId.observe(viewLifecycleOwner, CartLoadObserver())
            viewModel.userAcceptedTerms.observe(viewLifecycleOwner, TermsVisibilityObserver())
            viewModel.addToCartError.observe(viewLifecycleOwner, AddToCartErrorObserver())
            viewModel.canAddToCart.observe(viewLifecycleOwner, ButtonsVisibilityObserver())
        }

        /**
         * An empty list switches to the empty-cart state; any other list is shown in the recycler
         * view.
         */
        private inner class CartContentsObserver : Observer<List<CartRow>> {
            override fun onChanged(it: List<CartRow>) {
                if (it.isEmpty()) {
                    resetCartView()
                } else {
                    showCartItems(it)
                }
            }
        }

        private inner class ReservationFlagObserver : Observer<Boolean> {
            override fun onChanged(it: Boolean) {
                 updateReservationButton(it)
            }
        }

        private inner class LoadingObserver : Observer<Boolean> {
            override fun onChanged(it: Boolean) {
                uiCartContentsLoadingLayout.setLoadingVisible(it)
            }
        }

        /**
         * Each new current open cart id restarts the preorder navigation with that id.
         */
        private inner class CartLoadObserver : Observer<Long> {
            override fun onChanged(it: Long) {
                navigation.start(it)
            }
        }

        /**
         * The terms banner is visible and clickable only while the terms are not accepted. Tapping
         * it requests acceptance with a no-op pending action.
         */
        private inner class TermsVisibilityObserver : Observer<Boolean> {
            override fun onChanged(it: Boolean) {
                uiPreorderTermsAndConditions.isClickable = !it
                uiPreorderTermsAndConditions.setVisibleOrGone(!it)
                if (!it) {
                    uiPreorderTermsAndConditions.setOnClickListener(TermsClickListener())
                } else {
                    uiPreorderTermsAndConditions.setOnClickListener(null)
                }
            }

            private inner class TermsClickListener : View.OnClickListener {
                override fun onClick(v: View?) {
                    requestTermsAcceptance()
                }
            }
        }

        private inner class AddToCartErrorObserver : Observer<AddToCartError> {
            override fun onChanged(it: AddToCartError) {
                showAddToCartError(it)
            }
        }

        /**
         * The bottom container is shown when either button reports true from isVisibleOrGone;
         * otherwise it is hidden.
         */
        private inner class ButtonsVisibilityObserver : Observer<Boolean> {
            override fun onChanged(it: Boolean) {
                uiCartContentsAdd.setVisibleOrGone(it)
                val anyVisible = uiCartContentsAdd.isVisibleOrGone() ||
                        uiMakeReservationButton.isVisibleOrGone()
                uiBottomButtonsContainer.setVisibleOrGone(anyVisible)
            }
        }
    }

    // Action to run once the user has accepted the terms and conditions
    private var pendingAction: () -> Unit = noOpAction

    // Each of these lambdas forwards a row action to the view model, adding this fragment's
    // cartId.
    val onRemoveItem: (Long) -> Unit = { itemId ->
        viewModel.removeOrderFromCart(cartId, itemId)
    }

    val onQuantityChanged: (Long, Int) -> Unit = { itemId, quantity ->
        viewModel.modifyOrderCount(cartId, itemId, quantity)
    }

    // Ignores the item id, because editability is decided for the whole cart.
    val isItemEditable: (Long) -> Boolean = {
        isCartEditable()
    }

    // Passes the checked state for one item to updateAutIdemState for this cart.
    val onItemChecked: (Long, Boolean) -> Unit = { itemId, checked ->
        viewModel.updateAutIdemState(cartId, itemId, checked)
    }

    // Opens the add-item screen directly, without going through runOrRequestTerms.
    val onAddItemClicked: () -> Unit = {
        navigation.showAddItemScreen()
    }

    companion object {
        private const val EXTRA_CART_TO_LOAD_ID = "cartIdToLoad"

        /**
         * For example, newInstance(42) returns a fragment whose cartId reads 42 from its
         * arguments.
         */
        @JvmStatic
        fun newInstance(cartId: Long): CartContentsFragment =
            CartContentsFragment().withArguments(EXTRA_CART_TO_LOAD_ID to cartId)

        private val noOpAction: () -> Unit = {}
    }

    // Runs the deferred action before recording acceptance in the view model. It then resets
    // pendingAction to the no-op, so the action runs only once.
    override fun onTermsAndConditionsAccepted() {
        pendingAction()
        viewModel.acceptPreorderTerms()
        pendingAction = noOpAction
    }
}
