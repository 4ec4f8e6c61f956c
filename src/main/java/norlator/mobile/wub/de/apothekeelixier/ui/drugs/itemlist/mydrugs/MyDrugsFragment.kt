/*
 * Shows the user's saved drugs on top of BaseDrugListFragment, with one action button that adds
 * medicine or, in delete mode, cancels or confirms deletion. createViewModel builds
 * MyDrugsViewModel and observes two events. An update event opens a confirmation dialog whose
 * acceptance calls requestDelete. A delete event reloads the list and reports the removed items.
 * Selections, deletions and add presses go to the first Callback found among the target fragment,
 * parent fragment and activity, and on tablets the button is re-anchored with an animated
 * ConstraintSet depending on whether the list is empty.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.mydrugs

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.transition.TransitionManager
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.commons.DeleteConfirmationDialog
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.customview.RecyclerViewTransitionFix
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root.BaseDrugListFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root.DrugListViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemMoveCallback
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import mobile.wub.de.StBartholomaeusApotheke.R

class MyDrugsFragment : BaseDrugListFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned only inside createViewModel, so onViewCreated and every handler that reads it
     * depend on that call having run first.
     */
    private lateinit var viewModel: MyDrugsViewModel
    /**
     * Holds the currently shown confirmation dialog; it starts empty so the first dispose in
     * showDeleteDialog or onDestroyView does nothing.
     */
    private var disposable : Disposable = Disposables.empty()

    override fun createViewModel(): DrugListViewModel {
        // The event observers are bound to viewLifecycleOwner, so they only deliver while the
        // fragment's view exists.
        return ViewModelProviders.of(this, viewModelFactory)[MyDrugsViewModel::class.java].apply {
            initialize(viewLifecycleOwner, false)
            updateEvent.observe(viewLifecycleOwner, Observer {
                showDeleteDialog(it)
            })
            deleteEvent.observe(viewLifecycleOwner, Observer {
                onItemsDeleted(it)
            })
        }.also {
            viewModel = it
        }
    }

    /**
     * A host implements this to receive single selections, deletions and add presses; findCallback
     * decides which host gets them.
     */
    interface Callback {

        fun onItemSelected(item: Item)

        fun onItemsDeleted(items: List<Item>)

        fun onAddMedicinePressed()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here tears down any confirmation dialog still held, so it cannot outlive the
        // fragment's view.
        disposable.dispose()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatTextView>(ViewIds.button_background).apply {
            setOnClickListener {
                onActionClicked()
            }
        }

        // ItemMoveCallback receives both the adapter and the view model, so drag reordering
        // reaches the view model as well as the rows.
        ItemTouchHelper(ItemMoveCallback(adapter, viewModel)).apply {
            attachToRecyclerView(requireView().findViewById<RecyclerViewTransitionFix>(ViewIds.recycler_view))
        }

        requireView().findViewById<Toolbar>(ViewIds.toolbar).apply {
            setVisibleOrGone(false)
        }
        themer.tintBackgrounds(
            requireView().findViewById<AppCompatTextView>(ViewIds.invisbutton),
            requireView().findViewById<AppCompatTextView>(ViewIds.button_background)
        )
    }

    /**
     * Both branches yield Unit. A non-empty selection is not deleted here; it is handed to
     * notifyItemsUpdated, and deletion itself only runs through requestDelete once the user
     * accepts the dialog.
     */
    private fun onActionClicked() =
        if (mode == DrugListViewModel.SelectionMode.DELETE) {
            // delete the selection, or leave delete mode when nothing is selected
            val items = viewModel.selectedItems.value ?: emptyList()
            if (items.isEmpty()) {
                viewModel.toggleDeleteMode()
            } else {
                viewModel.notifyItemsUpdated(items)
            }
        } else {
            // add button showing
            findCallback()?.onAddMedicinePressed()
        }

    /**
     * The first match wins; when none matches it returns null and every callback call is skipped.
     */
    private fun findCallback(): Callback? {
        return targetFragment as? Callback
            ?: parentFragment as? Callback
            ?: activity as? Callback
    }

    private fun showDeleteDialog(items: List<DrugListViewModel.ItemModel>) {
        disposable.dispose()
        // dismiss a confirmation dialog that may still be showing before showing a new one
        disposable =
            DeleteConfirmationDialog(requireContext(), items.size) {  viewModel.requestDelete(items) }.show()
    }

    /**
     * Both button and invisbutton always receive the same label so they stay in step; in DELETE
     * mode they start as cancel until onSelectionChanged switches them.
     */
    override fun setMode(mode: DrugListViewModel.SelectionMode) {
        super.setMode(mode)
        arrayOf<AppCompatTextView>(
            requireView().findViewById(ViewIds.button),
            requireView().findViewById(ViewIds.invisbutton)
        ).forEach {
            if (mode == DrugListViewModel.SelectionMode.DELETE) {
                it.setText(R.string.cancel_label)
            } else {
                it.setText(R.string.add_medicinal_products)
            }
        }
    }

    private fun setButtonText(textRes: Int) {
        arrayOf<AppCompatTextView>(
            requireView().findViewById(ViewIds.button),
            requireView().findViewById(ViewIds.invisbutton)
        ).forEach {
            it.setText(textRes)
        }
    }

    override fun showItems(items: List<DrugListViewModel.ItemModel>) {
        super.showItems(items)
        // For example, an empty list gives hasNoItems = true, which on a tablet centres the button
        // between the spacer views.
        updateButtonLayout(items.isEmpty())
    }

    private fun updateButtonLayout(hasNoItems: Boolean) {
        // Phones keep whatever layout the XML defines.
        if (!deviceInfo().isTablet) {
            return
        }
        val button: AppCompatTextView = requireView().findViewById(ViewIds.button)
        button.setVisibleOrGone(true)
        val blueButton = requireView().findViewById<AppCompatTextView>(ViewIds.button_background)
        blueButton.setVisibleOrGone(true)
        val whitePad = requireView().findViewById<View>(ViewIds.button_white_padding)
        // The white padding view only appears while the list has items.
        whitePad.setVisibleOrGone(!hasNoItems)
        val button2: TextView? = requireView().findViewById(ViewIds.button_background)
        button2?.let { blueButton ->
            val container = blueButton.parent as ConstraintLayout
            val constraintSet: ConstraintSet = if (hasNoItems) {
                TabletButtonSpaceConstraints(
                    container
                )
            } else {
                ParentEdgeButtonConstraints(
                    container
                )
            }
            // The delayed transition must start before applyTo so the constraint change is
            // animated rather than applied instantly.
            TransitionManager.beginDelayedTransition(container)
            constraintSet.applyTo(container)
        }
    }

    override fun onSelectionChanged(items: List<DrugListViewModel.ItemModel>) {
        super.onSelectionChanged(items)
        // In delete mode, selecting one item turns the label into delete and clearing the
        // selection turns it back into cancel, matching what onActionClicked does.
        if (mode == DrugListViewModel.SelectionMode.DELETE) {
            setButtonText(if (items.isEmpty()) R.string.cancel_label else R.string.delete_label)
        } else {
            if (items.isNotEmpty()) {
                // Outside delete mode only the first selected item is reported, e.g. a selection
                // of three reports just items[0].
                findCallback()?.onItemSelected(items.first().item)
            }
        }
    }

    private fun onItemsDeleted(items: List<DrugListViewModel.ItemModel>) {
        if (mode == DrugListViewModel.SelectionMode.DELETE) {
            // Reloading happens only in delete mode; the host is told about the removed Items in
            // either mode.
            loadData()
        }
        findCallback()?.onItemsDeleted(items.map { it.item })
    }

    /**
     * Used when the list has items: the button's two sides are tied to the parent container.
     */
    private class ParentEdgeButtonConstraints(container: ConstraintLayout) : ConstraintSet() {
        init {
            clone(container)
            val buttonId = R.id.button_background
            connect(buttonId, 6, ConstraintLayout.LayoutParams.PARENT_ID, 6)
            connect(buttonId, 7, ConstraintLayout.LayoutParams.PARENT_ID, 7)
        }
    }

    /**
     * Used on tablets when the list is empty: the button sits between the left and right spacer
     * views.
     */
    private class TabletButtonSpaceConstraints(container: ConstraintLayout) : ConstraintSet() {
        init {
            clone(container)
            val blueButtonId = R.id.button_background
            val leftSpace = R.id.button_left_space
            val rightSpace = R.id.button_right_space
            connect(blueButtonId, 6, leftSpace, 7)
            connect(blueButtonId, 7, rightSpace, 6)
        }
    }

}
