/*
 * Shows the user's carts as a list, switching between the list and an empty view, and drives the
 * deletion bar, the new-cart button and the terms banner from CartViewModel LiveData.
 * onViewCreated gets the view model from the injected factory, binds every observer through
 * viewModelBinder, sets up the RecyclerView and wires the button clicks. onStart then asks the
 * view model to reload carts and recheck the terms. Actions that need accepted terms go through
 * checkTermsAndRun, which parks them in pendingAction until the TermsAndConditionsFragment
 * callback fires.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2

import android.os.Bundle
import android.transition.TransitionManager
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ViewAnimator
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.TintableBackgroundView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.commons.displayedChildIfNeeded
import norlator.mobile.wub.de.apothekeelixier.commons.logi
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.isVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.TermsAndConditionsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.PreorderTermsDialogPresenter
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preordernavigation.PreorderNavigation
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.LoadingLayout
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class CartListFragment : BaseFragment(R.layout.fragment_cart_list), TermsAndConditionsFragment.Callback {

    @Inject lateinit var navigation: PreorderNavigation
    @Inject lateinit var cartListAdapter: TypedViewHolderAdapter<CartListItem>
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var itemAnimator: SimpleItemAnimator
    private lateinit var viewModel: CartViewModel
    /**
     * Holds the action deferred until the terms are accepted; it is emptyAction when nothing
     * waits, so invoking it is then a no-op.
     */
    private var pendingAction: () -> Unit = emptyAction

    /**
     * Every observer is tied to viewLifecycleOwner, so the binder can only run once the view
     * exists, and the observers stop when the view is destroyed.
     */
    private val viewModelBinder: (CartViewModel) -> Unit = { viewModel ->
        viewModel.carts.observe(viewLifecycleOwner, {
            showCartItems(it)
        })
        viewModel.openCartId.observe(viewLifecycleOwner, {
            (if (it == -1L) it.let { popBackToCartList() } else it.let { navigation.openCart(it) })
        })
        viewModel.newCartButtonEnabled.observe(viewLifecycleOwner, {
            requireView().findViewById<Button>(ViewIds.uiNewReservation).isEnabled = it
        })
        viewModel.deletionMode.observe(viewLifecycleOwner, {
            viewModel.logi("multiSelectEnabled $it")
            // Entering deletion mode first returns to the list, so carts are selected there.
            if (it) {
                popBackToCartList()
            }
            // Starting the delayed transition before the visibility changes lets the root animate
            // them.
            TransitionManager.beginDelayedTransition(requireView().findViewById<LoadingLayout>(ViewIds.uiCartListRoot))
            requireView().findViewById<LinearLayout>(ViewIds.uiCartListMultiDeleteContainer)
                .setVisibleOrGone(it)
            // The bottom container is shown exactly when the delete bar is, read back after the
            // change above.
            requireView().findViewById<FrameLayout>(ViewIds.uiBottomButtonsContainer)
                .setVisibleOrGone(requireView().findViewById<LinearLayout>(ViewIds.uiCartListMultiDeleteContainer)
                    .isVisibleOrGone())
        })
        viewModel.newCartButtonVisible.observe(viewLifecycleOwner, {
            viewModel.logi("newCartBottomButtonVisible $it")
            TransitionManager.beginDelayedTransition(requireView().findViewById<LoadingLayout>(ViewIds.uiCartListRoot))
            requireView().findViewById<AppCompatButton>(ViewIds.uiNewReservation)
                .setVisibleOrGone(it)
            // Here the container stays visible if either the new-cart button or the delete bar is
            // shown, e.g. button hidden and bar visible keeps it visible.
            requireView().findViewById<FrameLayout>(ViewIds.uiBottomButtonsContainer)
                .setVisibleOrGone(requireView().findViewById<AppCompatButton>(ViewIds.uiNewReservation)
                    .isVisibleOrGone() || requireView().findViewById<LinearLayout>(
                    ViewIds.uiCartListMultiDeleteContainer
                ).isVisibleOrGone())
        })
        viewModel.scrollToBeginning.observe(viewLifecycleOwner, {
            // The emitted value is ignored; each event scrolls to the first item.
            requireView().findViewById<RecyclerView>(ViewIds.uiCartList)
                .scrollToPosition(0)
        })
        viewModel.acceptedTerms.observe(viewLifecycleOwner, {
            requireView().findViewById<FrameLayout>(ViewIds.uiPreorderTermsAndConditions).isClickable =
                it
            requireView().findViewById<FrameLayout>(ViewIds.uiPreorderTermsAndConditions)
                .setVisibleOrGone(!it)
            // The click listener opens the terms dialog until the terms are accepted
            run {
                if (!it) {
                    requireView().findViewById<FrameLayout>(ViewIds.uiPreorderTermsAndConditions)
                        .setOnClickListener { showTermsDialog() }
                } else {
                    requireView().findViewById<FrameLayout>(ViewIds.uiPreorderTermsAndConditions)
                        .setOnClickListener(null)
                }
            }
        })
    }

    /**
     * Child 1 of the animator is the empty view; the navigation is also popped back to the list.
     */
    private fun showEmptyState() {
        requireView().findViewById<ViewAnimator>(ViewIds.uiCartListAnimator)
            .displayedChildIfNeeded(1)
        popBackToCartList()
    }

    private fun showCartItems(items: List<CartListItem>) {
        // On an empty list the adapter is not updated, so it keeps its previous items behind the
        // empty view.
        if (items.isEmpty()) showEmptyState()
        else {
            showListState()
            cartListAdapter.setItems(items)
        }
    }

    /**
     * Only a value of true runs the action at once; false or a not-yet-loaded null both show the
     * dialog and defer the action.
     */
    private fun checkTermsAndRun(action: () -> Unit) {
        if (viewModel.acceptedTerms.value == true)
            action()
        else
            showTermsDialog(action)
    }

    /**
     * The banner click uses the default emptyAction, so accepting then only records the terms; a
     * second call before acceptance replaces the earlier pending action.
     */
    private fun showTermsDialog(action: () -> Unit = emptyAction) {
        pendingAction = action
        PreorderTermsDialogPresenter(this).showTermsAndConditions()
    }

    /**
     * These three views are tinted by the themer at the end of onViewCreated.
     */
    private fun getActionViews(): Array<TintableBackgroundView> {
        return arrayOf(
            requireView().findViewById<AppCompatTextView>(ViewIds.uiCartListMultiDeleteOk),
            requireView().findViewById<AppCompatTextView>(ViewIds.uiCartListMultiDeleteCancel),
            requireView().findViewById<AppCompatButton>(ViewIds.uiNewReservation)
        )
    }

    private fun popBackToCartList() {
        navigation.popbackToCartList()
    }

    private fun showListState() {
        requireView().findViewById<ViewAnimator>(ViewIds.uiCartListAnimator)
            .displayedChildIfNeeded(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the fragment starts, after onViewCreated has bound the observers, so the
        // reloaded carts and terms state reach the UI.
        viewModel.refresh()
        viewModel.checkUserAcceptedTerms()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // The view model is scoped to the fragment, so it outlives view recreation, while
        // also(viewModelBinder) rebinds the observers for each new view.
        viewModel = ViewModelProviders.of(
            this@CartListFragment,
            viewModelFactory
        ).get(CartViewModel::class.java).also(viewModelBinder)
        (requireView().findViewById<RecyclerView>(ViewIds.uiCartList).apply {
            this.adapter = cartListAdapter
        }).apply {
            this.itemAnimator = this@CartListFragment.itemAnimator
        }
        requireView().findViewById<AppCompatButton>(ViewIds.uiNewReservation).apply {
            this.setOnClickListener {
                // Creating a cart from the bottom button waits for accepted terms.
                checkTermsAndRun {
                    viewModel.createNewCart()
                }
            }
        }
        requireView().findViewById<AppCompatTextView>(ViewIds.uiCartListMultiDeleteOk).apply {
            this.setOnClickListener {
                viewModel.deleteSelectedCarts()
            }
        }
        requireView().findViewById<AppCompatTextView>(ViewIds.uiCartListMultiDeleteCancel).apply {
            this.setOnClickListener {
                viewModel.exitDeletionMode()
            }
        }
        themer.tintBackgrounds(*getActionViews())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The menu item creates a cart directly, with no terms check, and returns true to mark the
        // item handled.
        return if (item.itemId == R.id.addNewCart) {
            viewModel.createNewCart()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * The returned lambdas read viewModel when invoked, so calling one before onViewCreated throws
     * because the lateinit property is not yet set.
     */
    fun createOpenCartHandler(): (Long) -> Unit {
        return { viewModel.selectCart(it) }
    }

    fun createDeleteCartHandler(): (Long) -> Unit {
        return { viewModel.deleteCart(cartId = it) }
    }

    fun createSelectCartHandler(): (Long) -> Unit {
        return { viewModel.deselectCart(it) }
    }

    fun createMultiSelectHandler(): (Long) -> Unit {
        return { viewModel.selectForDeletion(it) }
    }

    /**
     * The order matters: the pending action runs first, then acceptance is stored, then the slot
     * is reset so a later acceptance does not repeat it; e.g. tapping the new-cart button, then
     * accepting, creates the cart once.
     */
    override fun onTermsAndConditionsAccepted() {
        pendingAction()
        viewModel.acceptPreorderTerms()
        pendingAction = emptyAction
    }

    companion object {
        fun createFragment(): CartListFragment {
            return CartListFragment()
        }

        /**
         * Shared no-op used as the default and the reset value for pendingAction.
         */
        private val emptyAction = {}
    }
}
