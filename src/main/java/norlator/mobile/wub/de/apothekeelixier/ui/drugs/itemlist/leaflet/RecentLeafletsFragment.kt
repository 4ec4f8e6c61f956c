/*
 * Shows the user's recent leaflet list on top of the shared drug-list base and puts leaflet terms
 * acceptance in front of searching and tapping the list. The view model's boolean LiveData,
 * returned by loadItems, decides whether the root layout catches taps. An action asked for before
 * acceptance is parked in pendingTermsAction and runs when the legal-notice screen reports
 * acceptance through TermsAndConditionsFragment.Callback. Selections and deletions go to the first
 * Callback found on the parent fragment, the target fragment or the activity. The search button
 * sits centred when the list is empty and spans the full width otherwise, with an animated change
 * of constraints.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.leaflet

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.TintableBackgroundView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.transition.TransitionManager
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.TermsAndConditionsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root.BaseDrugListFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root.DrugListViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.DrugSearchFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.SearchScreen
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class RecentLeafletsFragment : BaseDrugListFragment(), TermsAndConditionsFragment.Callback {
    companion object {
        /**
         * Shared no-op that stands for "nothing pending", so pendingTermsAction never has to be
         * null.
         */
        private val EMPTY_ACTION: () -> Unit = {}
    }

    @Inject lateinit var leafletTermsAndConditionsScreen: LegalNoticeOpener
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: RecentLeafletsViewModel

    /**
     * Set by showTermsAndConditions and put back to EMPTY_ACTION after it runs, so one acceptance
     * runs a parked action only once.
     */
    private var pendingTermsAction = EMPTY_ACTION

    /**
     * viewModel is assigned here; runWhenTermsAccepted and onTermsAndConditionsAccepted read this
     * lateinit field and would throw if they ran first.
     */
    override fun createViewModel(): DrugListViewModel {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RecentLeafletsViewModel::class.java)
        viewModel.initialize(viewLifecycleOwner, false)

        // Each update event is passed straight back to the view model as a delete request for the
        // same items.
        viewModel.updateEvent.observe(viewLifecycleOwner, Observer { items -> viewModel.requestDelete(items) })

        // Deleted models are unwrapped from ItemModel to Item before they reach the host; with no
        // Callback found, nothing is reported.
        viewModel.deleteEvent.observe(viewLifecycleOwner, Observer { items ->
            findCallback()?.onLeafletItemsDeleted(items.map { it.item })
        })

        // Until the terms are accepted, tapping the list asks for them first
        viewModel.loadItems().observe(viewLifecycleOwner, Observer { terms ->
            val constraintLayout = requireView().findViewById<ConstraintLayout>(ViewIds.uiDrugListRoot)
            // A tap on the list passes EMPTY_ACTION, so accepting the terms from there records
            // acceptance and runs nothing else.
            constraintLayout.isClickable = !terms
            if (!terms) {
                constraintLayout.setOnClickListener {
                    showTermsAndConditions(EMPTY_ACTION)
                }
            } else {
                constraintLayout.setOnClickListener(null)
            }
        })

        return viewModel
    }

    /**
     * Implemented by whichever host findCallback resolves to.
     */
    interface Callback {
        fun onLeafletItemSelected(item: Item)
        fun onLeafletItemsDeleted(items: List<Item>)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(ViewIds.empty_view).setImageResource(R.drawable.ic_list_leaflet)
        requireView().findViewById<TextView>(ViewIds.empty_view_title).setText(R.string.empty_leaflet_list_text)

        // The visible and invisible buttons get the same label, so both show the same text.
        val buttons = arrayOf(
                requireView().findViewById<AppCompatTextView>(ViewIds.button),
                requireView().findViewById<AppCompatTextView>(ViewIds.invisbutton)
        )

        buttons.forEach { button -> button.setText(R.string.action_search) }

        // Both search buttons go through runWhenTermsAccepted, so the search screen opens directly
        // only when the terms flag is already true.
        requireView().findViewById<AppCompatTextView>(ViewIds.button_background).setOnClickListener {
            runWhenTermsAccepted(::openSearchScreen)
        }

        requireView().findViewById<AppCompatTextView>(ViewIds.button).setOnClickListener {
            runWhenTermsAccepted(::openSearchScreen)
        }

        requireView().findViewById<Toolbar>(ViewIds.toolbar).setVisibleOrGone(false)

        themer.tintBackgrounds(*arrayOf<TintableBackgroundView>(
                requireView().findViewById<AppCompatTextView>(ViewIds.invisbutton),
                requireView().findViewById<AppCompatTextView>(ViewIds.button_background)
        ))
    }

    /**
     * Button layout follows the list: an empty list centres it, and a non-empty one stretches it.
     */
    override fun showItems(list: List<DrugListViewModel.ItemModel>) {
        super.showItems(list)

        updateButtonVisibility(list.isEmpty())
    }

    /**
     * Checked in order: parent fragment, then target fragment, then activity; the first match
     * wins, and callers use safe calls for the null case.
     */
    private fun findCallback(): Callback? {
        if (parentFragment is Callback) return parentFragment as Callback?
        if (targetFragment is Callback) return targetFragment as Callback?
        if (activity is Callback) return activity as Callback?
        return null
    }

    /**
     * Setting the target fragment lets the search dialog find this fragment again;
     * fragmentManager!! throws if the fragment is detached.
     */
    private fun openSearchScreen() {
        val drugSearchFragment = DrugSearchFragment.newInstance(SearchScreen.Leaflet)
        drugSearchFragment.setTargetFragment(this, 0)
        drugSearchFragment.show(fragmentManager!!, DrugSearchFragment::class.java.name)
    }

    /**
     * Example: with an empty list the padding view is gone and button_background sits between
     * button_left_space and button_right_space; with three items the padding shows and the button
     * spans parent start to end. Both buttons are made visible in either case.
     */
    private fun updateButtonVisibility(empty: Boolean) {
        val recyclerButton = requireView().findViewById<View>(ViewIds.button) as AppCompatTextView
        recyclerButton.setVisibleOrGone(true)

        val recyclerBackgroundButton = requireView().findViewById<View>(ViewIds.button_background) as AppCompatTextView
        recyclerBackgroundButton.setVisibleOrGone(true)

        val whiteButtonPadding = requireView().findViewById<View>(ViewIds.button_white_padding)
        whiteButtonPadding.setVisibleOrGone(!empty)

        val parentLayout = requireView().findViewById<TextView>(ViewIds.button_background)
        if (parentLayout != null) {
            val parent = parentLayout.parent as ConstraintLayout

            val constraintSet = if (empty) CenteredButtonConstraintSet(parent) else FullWidthButtonConstraintSet(parent)
            // The delayed transition must start before applyTo so the constraint change is
            // animated rather than jumping.
            TransitionManager.beginDelayedTransition(parent)
            constraintSet.applyTo(parent)
        }
    }

    /**
     * Only the first selected item is reported, and an empty selection reports nothing.
     */
    override fun onSelectionChanged(list: List<DrugListViewModel.ItemModel>) {
        super.onSelectionChanged(list)

        if (list.isNotEmpty()) {
            val callback = findCallback()
            callback?.onLeafletItemSelected(list.first().item)
        }
    }

    private fun runWhenTermsAccepted(action: () -> Unit) {
        // Comparing with == true treats a null value the same as false.
        if (viewModel.loadItems().value == true) {
            action.invoke()
        } else {
            showTermsAndConditions(action)
        }
    }

    private fun showTermsAndConditions(onAccepted: () -> Unit) {
        pendingTermsAction = onAccepted

        leafletTermsAndConditionsScreen.showLegalNotice(this)
    }

    /**
     * The parked action runs first, then selectedIds starts recording acceptance, and only then is
     * the slot cleared.
     */
    override fun onTermsAndConditionsAccepted() {
        pendingTermsAction.invoke()

        viewModel.selectedIds()

        pendingTermsAction = EMPTY_ACTION
    }

    /**
     * clone copies the layout's current constraints, so only the start and end of
     * button_background change.
     */
    private class CenteredButtonConstraintSet(layout: ConstraintLayout) : ConstraintSet() {
        init {
            clone(layout)
            connect(
                    R.id.button_background, ConstraintSet.START,
                    R.id.button_left_space, ConstraintSet.END
            )
            connect(
                    R.id.button_background, ConstraintSet.END,
                    R.id.button_right_space, ConstraintSet.START
            )
        }
    }

    private class FullWidthButtonConstraintSet(layout: ConstraintLayout) : ConstraintSet() {
        init {
            clone(layout)
            connect(
                    R.id.button_background, ConstraintSet.START,
                    ConstraintSet.PARENT_ID, ConstraintSet.START
            )
            connect(
                    R.id.button_background, ConstraintSet.END,
                    ConstraintSet.PARENT_ID, ConstraintSet.END
            )
        }
    }
}
