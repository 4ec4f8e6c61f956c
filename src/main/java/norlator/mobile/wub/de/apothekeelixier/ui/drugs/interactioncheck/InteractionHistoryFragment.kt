/*
 * Shows the saved interaction checks as a list, lets the user open one and delete one with a
 * swipe, and reports those actions to a host through Callback. onViewCreated binds the adapter and
 * observes the view model's HistoryUpdate stream. onResume and selectInteraction ask the view
 * model to load the list. handleViewState then either replaces the adapter items or switches to
 * the empty layout. The selected check id is kept in State and saved with the instance state, and
 * every load and delete passes it along. viewModel is assigned in onViewCreated, so nothing may
 * call into it before the view exists.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck

import android.os.Bundle
import android.os.Parcelable
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGoneWithConstraints
import norlator.mobile.wub.de.apothekeelixier.ui.customview.RecyclerViewTransitionFix
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model.HistoryUpdate
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model.InteractionEntryModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.viewmodel.InteractionListViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ItemViewHolder
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.StableIdsGenerator
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ViewHolderFactory
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder
import io.reactivex.disposables.Disposables
import kotlinx.android.parcel.Parcelize
import mobile.wub.de.StBartholomaeusApotheke.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

class InteractionHistoryFragment : BaseFragment(R.layout.check_history_list_fragment) {

    @Inject lateinit var modelFactory: ViewModelProvider.Factory
    @Inject lateinit var itemAnimator: SimpleItemAnimator
    private lateinit var viewModel: InteractionListViewModel

    /**
     * Holds a handle that dismisses the delete dialog now showing. It is replaced on each
     * showDeleteDialog and disposed in onDestroyView, so an open dialog is closed along with the
     * view.
     */
    private var disposable = Disposables.empty()
    /**
     * Stays at Long.MIN_VALUE until selectInteraction sets an id or onViewCreated restores a saved
     * one.
     */
    private var state = State()

    /**
     * Built when the fragment is constructed. Stable ids let the list keep row identity across
     * setItems calls.
     */
    private val adapter = TypedViewHolderAdapter.Builder<Any>()
        .withStableIds(object : StableIdsGenerator<Any> {
            override fun getId(dataItem: Any, position: Int): Long {
                return when (dataItem) {
                    is InteractionEntryModel -> dataItem.entry.dbId!!
                    else -> dataItem.hashCode().toLong()
                }
            }
        })
        .add(object : ViewHolderFactory<InteractionEntryModel>(InteractionEntryModel::class.java) {
            override fun createViewHolder(parent: ViewGroup): ItemViewHolder<InteractionEntryModel> {
                return object : ItemViewHolder<InteractionEntryModel>(R.layout.li_interaction_entry, parent) {
                    override fun bind(dataItem: InteractionEntryModel) {
                        // The row layout's root is cast to SwipeRevealLayout so that
                        // viewBinderHelper can manage its open or closed state.
                        val contentView = itemView as SwipeRevealLayout

                        themer.applyLayeredSelectorBackground(contentView.findViewById(ViewIds.uiHistoryItemContentLayout))

                        contentView.isSelected = dataItem.isSelected
                        // Closing before bind resets a recycled row to closed under its key.
                        // Without it a reused row could appear already swiped open.
                        viewBinderHelper.closeLayout(dataItem.entry.dbId.toString())
                        viewBinderHelper.bind(contentView, dataItem.entry.dbId.toString())

                        contentView.findViewById<TextView>(ViewIds.title).text = dataItem.entry.name

                        // Four or more drugs show a fixed string. Three or fewer are joined, e.g.
                        // "A, B, C".
                        val drugs = if (dataItem.entry.items.size > 3) {
                            contentView.context.getString(R.string.more_than_three)
                        } else {
                            dataItem.entry.items.joinToString(", ") { it.item!!.drug!!.name }
                        }

                        dataItem.entry.date?.let { date ->
                            val dateMessage = if (DateUtils.isToday(date.time)) {
                                contentView.context.getString(R.string.check_today, drugs)
                            } else {
                                // Adds one day to the entry date. If the result falls today, the
                                // entry was made yesterday. For example, an entry from 22:00
                                // yesterday plus one day is 22:00 today.
                                val calendar = Calendar.getInstance()

                                calendar.time = date
                                calendar.add(Calendar.DATE, 1)

                                if (DateUtils.isToday(calendar.timeInMillis)) {
                                    contentView.context.getString(R.string.check_yesterday, drugs)
                                } else {
                                    // Older entries get a day.month.year date with no zero
                                    // padding.
                                    val sdf = SimpleDateFormat("d.M.yyyy", Locale.GERMAN)
                                    val currentDate = sdf.format(date)
                                    contentView.context.getString(R.string.check_date, currentDate, drugs)
                                }
                            }

                            contentView.findViewById<TextView>(ViewIds.subtitle).text = dateMessage
                        } ?: run {
                            val dateMessage: CharSequence = drugs
                            contentView.findViewById<TextView>(ViewIds.subtitle).text = dateMessage
                        }

                        contentView.findViewById<LinearLayout>(ViewIds.uiHistoryItemContentLayout)
                            .setOnClickListener {
                                findCallback()?.onExistingInteractionCheckSelected(dataItem)
                            }

                        contentView.findViewById<FrameLayout>(ViewIds.delete_layout)
                            .setOnClickListener {
                                // Deletion goes through a confirmation dialog and is not done
                                // right away.
                                showDeleteDialog(dataItem.entry.dbId!!)
                            }
                    }
                }
            }
        })
        .build()

    /**
     * Declared after adapter, but it is read only inside bind, which runs after construction. Only
     * one row can be swiped open at a time.
     */
    private val viewBinderHelper = ViewBinderHelper().apply {
        setOpenOnlyOne(true)
    }

    /**
     * Maps each update to a new item list or to null. Null leaves the current items in place.
     * DeletedInteraction only notifies the host. EditModeEnabled swaps the list without touching
     * the empty layout.
     */
    private fun handleViewState(state: HistoryUpdate) {
        val items = when (state) {
            is HistoryUpdate.DeletedInteraction -> {
                // notify parent about deleted item
                findCallback()?.onInteractionCheckDeleted(state.selectedInteractionEntry)
                null
            }

            is HistoryUpdate.HistoryListUpdate -> {
                setEmptyState(false)
                state.historyList
            }

            is HistoryUpdate.EditModeEnabled -> state.historyListEditable

            is HistoryUpdate.Empty -> {
                setEmptyState(true)
                null
            }
        }

        items?.let {
            adapter.setItems(it)
        }
    }

    /**
     * On confirm, passes both the row's id and the selected id, so the view model can tell whether
     * the open check was removed.
     */
    private fun showDeleteDialog(checkId: Long) {
        requireActivity().styledAlertDialogBuilder()
            .setMessage(R.string.interaction_check_clear_current_check)
            .setPositiveButton(R.string.ok_label) { dialog, _ ->
                viewModel.deleteInteraction(checkId, state.selectedInteractionId)
            }
            .setNegativeButton(R.string.cancel_label, null)
            .create()
            .apply {
                show()
                themer.setDialogButtonColorListeners(this)
                // Disposing the previous handle dismisses any earlier delete dialog. At most one
                // is tracked at a time.
                disposable.dispose()
                disposable = Disposables.fromAction {
                    dismiss()
                }
            }
    }

    /**
     * The empty placeholder is shown exactly when the button bar and the list are hidden.
     */
    private fun setEmptyState(isEmpty: Boolean) {
        requireView().findViewById<LinearLayout>(ViewIds.uiNoInteractionsView)
            .setVisibleOrGoneWithConstraints(isEmpty)

        requireView().findViewById<LinearLayout>(ViewIds.uiInteractionsDetailsButtonBar)
            .setVisibleOrGoneWithConstraints(isEmpty.not())

        requireView().findViewById<RecyclerViewTransitionFix>(ViewIds.uiInteractionsHistoryRecycler)
            .setVisibleOrGoneWithConstraints(isEmpty.not())
    }

    /**
     * Checks the parent fragment, then the target fragment, then the activity, and takes the first
     * that implements Callback. With none, the callers' safe calls do nothing.
     */
    private fun findCallback(): Callback? {
        return (parentFragment as? Callback)
                ?: (targetFragment as? Callback)
                ?: (activity as? Callback)
    }

    interface Callback {

        fun onNewInteractionCheck()

        fun onExistingInteractionCheckSelected(entry: InteractionEntryModel)

        /**
         * Called with the deleted entry from DeletedInteraction updates. The default of null
         * allows calls without one.
         */
        fun onInteractionCheckDeleted(entry: InteractionEntryModel? = null)
    }

    /**
     * Opens the terms dialog with the view model's legal notice URL. It needs the fragment to be
     * attached to a fragment manager.
     */
    private fun showTermsDialog() {
        TermsAndConditionsFragment
                .factory
                .newInstance(true, viewModel.getLegalNoticeUrl())
                .show(fragmentManager!!, TermsAndConditionsFragment::class.java.name)
    }

    override fun onDestroyView() {
        disposable.dispose()
        super.onDestroyView()
    }

    /**
     * Reloads on every resume, so returning to the screen picks up checks that were added or
     * changed.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadInteractions(state.selectedInteractionId)
    }

    /**
     * Stores the new selection and reloads the list with it. It must run after onViewCreated,
     * because viewModel is lateinit.
     */
    fun selectInteraction(selectedInteractionEntry: Long) {
        state = state.copy(selectedInteractionId = selectedInteractionEntry)
        viewModel.loadInteractions(state.selectedInteractionId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restored before the view model is set up, so the first load in onResume uses the saved
        // selection.
        state = savedInstanceState?.getParcelable<State>(INTERACTION_HISTORY_STATE) ?: State()

        requireView().findViewById<RecyclerViewTransitionFix>(ViewIds.uiInteractionsHistoryRecycler).adapter = adapter
        requireView().findViewById<RecyclerViewTransitionFix>(ViewIds.uiInteractionsHistoryRecycler).itemAnimator = itemAnimator

        viewModel = ViewModelProviders
            .of(this, modelFactory)
            .get(InteractionListViewModel::class.java)
            .apply {
                // Observing with the view lifecycle stops updates once the view is destroyed,
                // before requireView calls in setEmptyState could fail.
                getInteractions().observe(viewLifecycleOwner!!, Observer(::handleViewState))
            }

        // The empty-state add button and the list's new-check button trigger the same callback.
        requireView().findViewById<AppCompatTextView>(ViewIds.uiNoInteractionsAddButton).setOnClickListener {
            findCallback()?.onNewInteractionCheck()
        }

        requireView().findViewById<AppCompatTextView>(ViewIds.uiInteractionNewCheck).setOnClickListener {
            findCallback()?.onNewInteractionCheck()
        }

        // Both the empty layout and the list layout have their own legal info link to the same
        // dialog.
        requireView().findViewById<AppCompatTextView>(ViewIds.uiInteractionEmptyViewLegalInfo).setOnClickListener {
            showTermsDialog()
        }

        requireView().findViewById<AppCompatTextView>(ViewIds.uiInteractionHistoryListLegalInfo).setOnClickListener {
            showTermsDialog()
        }

        themer.tintBackgrounds(requireView().findViewById<AppCompatTextView>(ViewIds.uiNoInteractionsAddButton),
                requireView().findViewById<AppCompatTextView>(ViewIds.uiInteractionNewCheck))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the selection so the same check stays selected after recreation.
        outState.putParcelable(INTERACTION_HISTORY_STATE, state)
        super.onSaveInstanceState(outState)
    }

    /**
     * Parcelable so it can be put into the saved instance Bundle.
     */
    @Parcelize
    data class State(
        val selectedInteractionId: Long = Long.MIN_VALUE
    ) : Parcelable

    companion object {
        private const val INTERACTION_HISTORY_STATE = "INTERACTION_HISTORY_STATE"
    }
}
