/*
 * Shows the user's reminders in a swipeable RecyclerView and sends user actions through
 * RemindersListViewModel to a host callback. onViewCreated gets the view model and observes its
 * LiveData streams: mode sets the edit mode that row binding reads, items fill the adapter and
 * switch between list and empty views, selectedItems forwards the first selection to the host,
 * updateEvent opens a delete confirmation, and deleteEvent reports deletions. Rows pass clicks and
 * delete taps to the view model rather than acting directly. Hosts are found by checking the
 * parent fragment, then the target fragment, then the activity.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.commons.DeleteConfirmationDialog
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Interval
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.IntervalFromTo
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisible
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root.DrugListViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root.DrugListViewModel.ItemModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root.DrugListViewModel.SelectionMode
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemMoveCallback
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemTitleProvider
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ItemViewHolder
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.StableIdsGenerator
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ViewHolderFactory
import io.reactivex.disposables.Disposables
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class RemindersListFragment :
    BaseFragment(R.layout.fragment_reminders_list) {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var itemAnimator: androidx.recyclerview.widget.SimpleItemAnimator
    @Inject lateinit var titleExtractor: ItemTitleProvider

    @Inject lateinit var deviceType: DeviceType

    private var editMode: DrugListViewModel.SelectionMode? = null
    private lateinit var viewModel: RemindersListViewModel

    /**
     * With setOpenOnlyOne(true), revealing one row's swipe actions closes any other open row; rows
     * are told apart by the id passed to bind.
     */
    private val viewBinder = ViewBinderHelper().apply { setOpenOnlyOne(true) }

    /**
     * Built lazily and held by the fragment, so the same adapter instance is reused when the view
     * is recreated; that is why its data observer must be unregistered in onDestroyView.
     */
    private val adapter by lazy {
        TypedViewHolderAdapter.Builder<ItemModel>()
            .withStableIds(object : StableIdsGenerator<ItemModel> {
                // Stable ids come from the item's _id; an item whose _id is null throws here when
                // the adapter asks for its id.
                override fun getId(dataItem: ItemModel, position: Int): Long = dataItem.item._id !!
            })
            .add(object : ViewHolderFactory<ItemModel>(ItemModel::class.java) {
                override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ItemModel> =
                    object : ItemViewHolder<ItemModel>(R.layout.li_reminder, parent) {
                        // Holders are recycled, so every view state below is set again on each
                        // bind, and the click listeners capture this row's dataItem.
                        override fun bind(dataItem: ItemModel) {
                            itemView.findViewById<ConstraintLayout>(ViewIds.content).setOnClickListener {
                                viewModel.onItemSelected(dataItem)
                            }

                            themer.applyLayeredSelectorBackground(itemView.findViewById(ViewIds.uiListItemBackground))

                            itemView.findViewById<FrameLayout>(ViewIds.delete_layout).setOnClickListener {
                                // Tapping the revealed delete area does not delete; it hands this
                                // single row to notifyItemsUpdated, the same call used for the
                                // selected batch in delete mode.
                                viewModel.notifyItemsUpdated(listOf(dataItem))
                            }

                            // Binding by dataItem.id keeps each item's swipe-open state when its
                            // holder is recycled onto another position.
                            viewBinder.bind(itemView.findViewById(ViewIds.item_root), dataItem.id)

                            itemView.findViewById<TextView>(ViewIds.title).text =
                                titleExtractor.getItemTitle(dataItem.item)

                            // Every listed row must carry a reminder; a null reminder throws here.
                            val reminder = dataItem.reminder !!
                            // For from-to reminders only the first interval is read, and it must
                            // be an IntervalFromTo or the cast throws.
                            if (reminder.isFromToReminder()) {
                                val fromToInterval =
                                    reminder.intervalList.first() as IntervalFromTo
                                itemView.findViewById<TextView>(ViewIds.subtitle).text = itemView.context.getString(
                                    R.string.reminder_hourly_from_to,
                                    fromToInterval.locatStartHour(),
                                    fromToInterval.localEndHour()
                                )

                            } else {
                                // Each non-null interval contributes its selected local hour, so
                                // intervals at hours 8 and 20 give "8, 20".
                                val selectedHours = reminder.intervalList
                                    .filterNotNull()
                                    .joinToString(separator = ", ", transform = SelectedHourFormatter)

                                itemView.findViewById<TextView>(ViewIds.subtitle).text = itemView.context.getString(
                                    R.string.reminder_daily_hours,
                                    selectedHours
                                )
                            }

                            itemView.findViewById<ImageView>(ViewIds.image)
                                .setImageResource(getItemIconRes(dataItem))

                            // The selected highlight appears only in SINGLE_SELECT mode, even if
                            // the model marks the item selected in another mode.
                            itemView.isSelected =
                                editMode == SelectionMode.SINGLE_SELECT && dataItem.isSelected

                            // The checkbox is not clickable, so its state comes only from the
                            // model: checked when in DELETE mode and the item is selected.
                            itemView.findViewById<CheckBox>(ViewIds.delete_edit_mode).isClickable = false
                            itemView.findViewById<CheckBox>(ViewIds.delete_edit_mode).isChecked =
                                (editMode == SelectionMode.DELETE) && dataItem.isSelected

                            itemView.findViewById<CheckBox>(ViewIds.delete_edit_mode)
                                .setVisible(editMode == SelectionMode.DELETE)
                            itemView.findViewById<ImageView>(ViewIds.chevron)
                                .setVisible(editMode == SelectionMode.SINGLE_SELECT)

                            // In DELETE mode any revealed row closes without animation and
                            // dragging is locked; in other modes dragging is unlocked again.
                            if (editMode == SelectionMode.DELETE) {
                                itemView.findViewById<SwipeRevealLayout>(ViewIds.item_root).close(false)
                            }
                            itemView.findViewById<SwipeRevealLayout>(ViewIds.item_root).setLockDrag(editMode == SelectionMode.DELETE)
                        }
                    }
            })
            .build()
    }

    /**
     * Picks a row icon by item type; every type other than PHOTO and FREETEXT falls back to the
     * medicine icon.
     */
    private fun getItemIconRes(itemModel: ItemModel): Int =
        when (itemModel.item.itemType) {
            Item.ItemType.PHOTO -> R.drawable.ic_camera
            Item.ItemType.FREETEXT -> R.drawable.ic_pen
            else -> R.drawable.ic_medicine
        }

    /**
     * Starts empty so showDeletionDialog and onDestroyView can dispose it before any dialog was
     * shown.
     */
    private var dialogDisposable = Disposables.empty()

    /**
     * Kept so the observer can be removed before registering a new one and when the view is
     * destroyed.
     */
    private var adapterRefreshObserver: RecyclerView.AdapterDataObserver? = null

    /**
     * Row binding reads editMode, so a full rebind is needed for checkboxes, chevrons, highlight
     * and drag lock to follow the new mode.
     */
    private fun setEditMode(mode: SelectionMode) {
        editMode = mode
        adapter.notifyDataSetChanged()
    }

    /**
     * Disposing the previous dialog first keeps at most one confirmation tracked; confirming
     * deletes exactly the list that was shown, whose size the dialog receives.
     */
    private fun showDeletionDialog(items: List<ItemModel>) {
        dialogDisposable.dispose()
        dialogDisposable = DeleteConfirmationDialog(
            requireContext(),
            items.size, {
                viewModel.requestDelete(items)
            }
        ).show()
    }

    /**
     * Child 1 of the animator is shown for an empty list, child 0 otherwise.
     */
    private fun updateListVisibility(items: List<ItemModel>) {
        adapter.setItems(items)
        requireView().findViewById<ViewAnimator>(ViewIds.uiRemindersViewAnimator).apply {
            displayedChild = if (items.isEmpty()) 1 else 0
        }
    }

    /**
     * An empty selection is ignored; otherwise only the first selected item goes to the host, and
     * the rebind refreshes highlighting.
     */
    private fun notifySingleSelection(items: List<ItemModel>) {
        items.takeIf(List<ItemModel>::isNotEmpty)?.let {
            findGeneralCallback()?.onItemSelected(it.first().item)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * In DELETE mode the add button acts as a confirm button: with nothing selected (a null value
     * counts as empty) it leaves delete mode, otherwise it passes the selection on; outside delete
     * mode the host creates a new reminder.
     */
    private fun onCreateNewReminderPressed() {
        if (editMode == SelectionMode.DELETE) {
            val items = viewModel.selectedItems.value ?: emptyList()
            if (items.isEmpty()) {
                viewModel.toggleDeleteMode()
            } else {
                viewModel.notifyItemsUpdated(items)
            }
        } else {
            findGeneralCallback()?.onCreateNewReminderPressed()
        }
    }

    /**
     * Leaves delete mode before telling the host, which receives the underlying Items rather than
     * the row models.
     */
    private fun onItemsDeleted(items: List<ItemModel>) {
        if (editMode == SelectionMode.DELETE) {
            viewModel.toggleDeleteMode()
        }
        findGeneralCallback()?.onItemsDeleted(items.map(ItemModel::item))
    }

    /**
     * Returns null when no host implements the interface, and callers then skip the call.
     */
    private fun findAdapterRefreshedCallback(): Callback.AdapterRefreshed? = (
        parentFragment as? Callback.AdapterRefreshed
            ?: targetFragment as? Callback.AdapterRefreshed
            ?: activity as? Callback.AdapterRefreshed
        )

    private fun findGeneralCallback() = (
        parentFragment as? Callback.General
            ?: targetFragment as? Callback.General
            ?: activity as? Callback.General
        )

    /**
     * Contracts a host (parent fragment, target fragment or activity) implements to receive list
     * events.
     */
    interface Callback {
        interface General {
            fun onItemSelected(item: Item)
            fun onItemsDeleted(items: List<Item>)
            fun onCreateNewReminderPressed()
        }

        interface AdapterRefreshed {
            fun onListAdapterRefreshed()
        }
    }

    /**
     * The adapter outlives the view, so its observer is removed here to avoid notifying a host
     * after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dialogDisposable.dispose()
        adapterRefreshObserver?.let(adapter::unregisterAdapterDataObserver)
        adapterRefreshObserver = null
    }

    /**
     * Needs viewModel, which is only set in onViewCreated; calling earlier throws for the
     * uninitialized lateinit.
     */
    fun selectReminder(id: Long) {
        viewModel.selectItemById(id)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers use viewLifecycleOwner so they stop with the view and are added afresh when it
        // is recreated.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(RemindersListViewModel::class.java)
            .apply {
                initialize(viewLifecycleOwner, false)
                mode.observe(viewLifecycleOwner, Observer(::setEditMode))
                items.observe(viewLifecycleOwner, Observer(::updateListVisibility))
                selectedItems.observe(viewLifecycleOwner, Observer(::notifySingleSelection))
                updateEvent.observe(viewLifecycleOwner, Observer(::showDeletionDialog))
                deleteEvent.observe(viewLifecycleOwner, Observer(::onItemsDeleted))

                // The cast assumes isTablet emits a Boolean; any other value throws.
                isTablet.observe(viewLifecycleOwner, Observer {
                    requireView().findViewById<AppCompatTextView>(ViewIds.uiAddNewReminder).setVisible(it as Boolean)
                })
            }

        requireView().run {
            findViewById<RecyclerView>(ViewIds.uiRemindersList).apply {
                // A recreated RecyclerView is given the same adapter instance, so items set
                // earlier are shown at once.
                adapter = this@RemindersListFragment.adapter
                itemAnimator = this@RemindersListFragment.itemAnimator
            }

            findViewById<AppCompatTextView>(ViewIds.uiAddNewReminder)
                .setOnClickListener { onCreateNewReminderPressed() }

            findViewById<TextView>(ViewIds.uiRemindersListEmpty)
                .setText(
                    if (deviceType.isTablet) R.string.empty_reminder_list_text_tablet
                    else R.string.empty_reminder_list_text
                )

            // Drag and swipe gestures are handled by ItemMoveCallback, which gets both the adapter
            // and the view model.
            ItemMoveCallback(adapter, viewModel).run {
                ItemTouchHelper(this)
            }
                .attachToRecyclerView(findViewById(ViewIds.uiRemindersList))

            themer.tintBackgrounds(findViewById<AppCompatTextView>(ViewIds.uiAddNewReminder))
        }
    }

    /**
     * Runs after onViewCreated; removing any earlier observer first keeps one observer per
     * adapter. onChanged fires on every notifyDataSetChanged, such as from setEditMode and
     * notifySingleSelection.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        adapterRefreshObserver?.let(adapter::unregisterAdapterDataObserver)
        adapterRefreshObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                findAdapterRefreshedCallback()?.onListAdapterRefreshed()
            }
        }.also(adapter::registerAdapterDataObserver)
    }

    companion object {
        /**
         * Formats an interval by its selected local hour alone; used as the joinToString transform
         * for daily reminders.
         */
        object SelectedHourFormatter : ((Interval) -> String) {
            override fun invoke(input: Interval) = input.selectedLocalHour.toString()
        }
    }

    /**
     * Like selectReminder, this requires onViewCreated to have set viewModel.
     */
    fun resetSelection() {
        viewModel.clearSelection()
    }

    fun refreshItems() {
        viewModel.reload()
    }
}
