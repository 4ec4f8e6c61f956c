/*
 * Lets the user pick one or more drugs from a drug list, shown embedded or as a dialog, and hands
 * the chosen items to a Callback. Options are written as fragment arguments by newInstance and
 * read back by the argument delegates. They are passed into MyDrugsViewModel when the base class
 * asks for a view model. Items are returned either at once on the first non-empty selection
 * change, or when the bottom button is pressed. The callback is looked up on each use from the
 * parent fragment, then the target fragment, then the activity. A dialog instance dismisses itself
 * after returning.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.mydrugs

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.TintableBackgroundView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.transition.TransitionManager
import com.balysv.materialmenu.MaterialMenuDrawable
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisible
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root.BaseDrugListFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root.DrugListViewModel
import javax.inject.Inject
import kotlinx.android.synthetic.main.drug_list_fragment.*
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.argument
import ui.extras.withArguments

class DrugSelectFragment : BaseDrugListFragment(swipeToDelete = false, showReminderIcon = false) {

    companion object {
        /**
         * Packs the options into the arguments under the same keys the argument delegates read; a
         * key that differs would fail to be found on read.
         */
        fun newInstance(
                multiSelect: Boolean,
                returnItemsImmediately: Boolean,
                showPhotoItems: Boolean,
                showFreeTextItems: Boolean,
                bottomButtonVisible: Boolean,
                @StringRes bottomButtonText: Int,
                canSelectBlocked: Boolean
        ): DrugSelectFragment {
            return DrugSelectFragment().withArguments(
                    "KEY_MULTISELECT" to multiSelect,
                    "KEY_SHOW_PHOTO_ITEMS" to showPhotoItems,
                    "KEY_SHOW_FREE_TEXT_ITEMS" to showFreeTextItems,
                    "KEY_RETURN_ITEMS_IMMEDIATELY" to returnItemsImmediately,
                    "KEY_BOTTOM_BUTTON_VISIBLE" to bottomButtonVisible,
                    "KEY_BOTTOM_BUTTON_TEXT" to bottomButtonText,
                    "KEY_CAN_SELECT_BLOCKED" to canSelectBlocked
            )
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: MyDrugsViewModel
    private val multiSelect by argument<Boolean>("KEY_MULTISELECT")
    private val showPhotoItems by argument<Boolean>("KEY_SHOW_PHOTO_ITEMS")
    private val showFreeTextItems by argument<Boolean>("KEY_SHOW_FREE_TEXT_ITEMS")
    private val returnItemsImmediately by argument<Boolean>("KEY_RETURN_ITEMS_IMMEDIATELY")
    private val bottomButtonVisible by argument<Boolean>("KEY_BOTTOM_BUTTON_VISIBLE")
    private val bottomButtonText by argument<Int>("KEY_BOTTOM_BUTTON_TEXT")
    private val canSelectBlocked by argument<Boolean>("KEY_CAN_SELECT_BLOCKED")

    /**
     * Besides returning the view model, stores it in viewModel for returnSelectedItems and
     * initializes it with viewLifecycleOwner, which is only available once the view exists.
     */
    override fun createViewModel(): DrugListViewModel {
        return ViewModelProviders.of(this, viewModelFactory)[MyDrugsViewModel::class.java]
                .apply { initialize(viewLifecycleOwner, multiSelect, showPhotoItems, showFreeTextItems, canSelectBlocked) }
                .also { viewModel = it }
    }

    /**
     * Recomputed on every access; null when none of the parent fragment, target fragment or
     * activity implements Callback.
     */
    private val callback: Callback?
        get() {
            var cb = parentFragment as? Callback
            if (cb == null) {
                cb = targetFragment as? Callback
            }
            if (cb == null) {
                cb = activity as? Callback
            }
            return cb
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arrayOf(
            button, invisbutton
        ).forEach { it.setText(bottomButtonText) }

        header_select_from.setVisible(true)

        button_background.setOnClickListener {
            returnSelectedItems()
        }

        val iconColor = ContextCompat.getColor(context!!, R.color.widget_primary)
        toolbar.navigationIcon = MaterialMenuDrawable(activity, iconColor, MaterialMenuDrawable.Stroke.THIN).apply {
            iconState = MaterialMenuDrawable.IconState.ARROW
        }
        // The arrow returns nothing; it only closes the fragment, and only in dialog mode.
        toolbar.setNavigationOnClickListener { findCallback() }
        // The toolbar is shown only when the fragment runs as a dialog.
        toolbar.setVisibleOrGone(showsDialog)

        empty_view_title.text = getString(R.string.empty_drug_select_list_text)

        themer.tintBackgrounds(*arrayOf<TintableBackgroundView>(invisbutton, button_background))
        themer.applyToolbarTheme(*arrayOf(toolbar))
    }

    override fun onSelectionChanged(items: List<DrugListViewModel.ItemModel>) {
        super.onSelectionChanged(items)
        // In immediate mode, the first non-empty selection is passed on and the dialog closes; an
        // empty selection, e.g. after deselecting the last item, is ignored.
        if (returnItemsImmediately && items.isNotEmpty()) {
            callback?.onItemsSelected(items.map { it.item })
            findCallback()
        }
    }

    /**
     * Dismisses only when shown as a dialog; when embedded this does nothing.
     */
    private fun findCallback() {
        if (showsDialog) {
            dismiss()
        }
    }

    private fun returnSelectedItems() {
        // In immediate mode, items were already sent by onSelectionChanged, so the button only
        // closes. Otherwise the view model's current selection is sent if non-empty, and a null
        // value counts as empty.
        if (!returnItemsImmediately) {
            val selectedItems = viewModel.selectedItems.value ?: emptyList()
            if (selectedItems.isNotEmpty()) {
                callback?.onItemsSelected(selectedItems.map { it.item })
            }
        }

        findCallback()
    }

    override fun showItems(items: List<DrugListViewModel.ItemModel>) {
        super.showItems(items)
        updateBottomButton(items.isEmpty())
    }

    /**
     * The button, its background and its padding show only when the argument enables them and the
     * list has items; enabled with an empty list hides all three.
     */
    private fun updateBottomButton(empty: Boolean) {
        if (bottomButtonVisible && !empty) {
            button.setVisibleOrGone(true)
            button_background.setVisibleOrGone(true)
            button_white_padding.setVisibleOrGone(true)
            // Pins the background to both parent edges by cloning the layout's current
            // constraints, adding start and end connections and applying them back.
            button_background?.let { background ->
                (background.parent as ConstraintLayout).apply layout@{
                    val constraints = ConstraintSet().apply {
                        clone(this@layout)
                        connect(R.id.button_background, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                        connect(R.id.button_background, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    }
                    constraints.applyTo(this@layout)
                }
            }
            TransitionManager.beginDelayedTransition(uiDrugListRoot)
        } else {
            listOf(button, button_background, button_white_padding)
                .forEach { it.setVisibleOrGone(false) }
        }
    }

    /**
     * Implemented by whichever of parent fragment, target fragment or activity should receive the
     * chosen items.
     */
    interface Callback {
        fun onItemsSelected(items: List<Item>)
    }
}
