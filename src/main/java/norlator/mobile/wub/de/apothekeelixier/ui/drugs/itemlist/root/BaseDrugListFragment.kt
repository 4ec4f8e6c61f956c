/*
 * Shows a list of drug item models from a view model supplied by subclasses, and draws each row
 * according to the current selection mode. In onViewCreated it observes the view model's mode,
 * items and selection LiveData: new items replace the adapter contents, and mode or selection
 * changes call notifyDataSetChanged, which rebinds every row. Row taps go through
 * handleItemSelection back to the view model. Each full adapter refresh is reported to a Callback
 * found on the target fragment, parent fragment or activity. The adapter is built lazily and gets
 * its observer in onCreate, before any view exists.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.squareup.picasso.Picasso
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment3
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.BlockedPreorderDialog
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root.DrugListViewModel.SelectionMode.DELETE
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root.DrugListViewModel.SelectionMode.MULTI_SELECT
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root.DrugListViewModel.SelectionMode.SINGLE_SELECT
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.DrugLabelFormatter
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemNameFormatter
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemTitleProvider
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ItemViewHolder
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.StableIdsGenerator
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ViewHolderFactory
import norlator.mobile.wub.de.apothekeelixier.utils.ThumbnailTransformation
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_drug_list.*
import kotlinx.android.synthetic.main.li_item.view.*
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * swipeToDelete decides whether rows can be dragged open at all, and showReminderIcon adds a
 * second condition on top of each item's own reminder flag.
 */
abstract class BaseDrugListFragment(
    private val swipeToDelete: Boolean = true,
    private val showReminderIcon: Boolean = true,
) : BaseFragment3(R.layout.fragment_drug_list) {

    @Inject
    lateinit var itemAnimator: SimpleItemAnimator

    @Inject
    lateinit var titleExtractor: ItemTitleProvider

    @Inject
    lateinit var headingExtractor: ItemNameFormatter

    @Inject
    lateinit var subtitleExtractor: DrugLabelFormatter

    @Inject
    lateinit var outOfDistributionScreen: BlockedPreorderDialog

    /**
     * Assigned only in onViewCreated, so refresh, loadData, clearSelection and selectItemById
     * throw UninitializedPropertyAccessException if they are called before the view is created.
     */
    private lateinit var viewModel: DrugListViewModel
    /**
     * Stays null until the mode LiveData first emits; while it is null, rows show no selector,
     * delete checkbox or chevron, and taps are ignored.
     */
    var mode: DrugListViewModel.SelectionMode? = null
        private set
    /**
     * Opening one row's swipe layout closes any row that is already open.
     */
    private val viewBinderHelper = ViewBinderHelper().apply {
        setOpenOnlyOne(true)
    }

    /**
     * The first access, in onCreate, builds the adapter with stable ids and a single view holder
     * factory for ItemModel rows.
     */
    val adapter: TypedViewHolderAdapter<DrugListViewModel.ItemModel> by lazy {
        TypedViewHolderAdapter.Builder<DrugListViewModel.ItemModel>().apply {
            withStableIds(ItemIdGenerator())
            add(
                DrugItemViewHolderFactory(R.layout.li_item, DrugListViewModel.ItemModel::class.java))
        }.build()
    }

    /**
     * Starts out already disposed, so the dispose calls in onDestroyView and handleItemSelection
     * do nothing until a blocked-item dialog has been shown.
     */
    private var selectionDisposable = Disposables.disposed()

    abstract fun createViewModel(): DrugListViewModel

    fun refresh() {
        viewModel.reload()
    }

    fun loadData() {
        // Only forwards to the view model's delete-mode toggle; a resulting mode change comes back
        // through the mode observer.
        viewModel.toggleDeleteMode()
    }

    fun clearSelection() {
        viewModel.clearSelection()
    }

    fun selectItemById(id: Long) {
        viewModel.selectItemById(id)
    }

    override fun onDestroyView() {
        // Releases the subscription from the last blocked-item dialog before the view is torn
        // down.
        selectionDisposable.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new view model is taken from the subclass each time the view is created, and the
        // observers are bound to the view lifecycle, so they stop with the view.
        viewModel = createViewModel().apply {
            mode.observe(viewLifecycleOwner, Observer { mode -> setMode(mode) })
            items.observe(viewLifecycleOwner, Observer { items -> showItems(items) })
            selectedItems.observe(viewLifecycleOwner, Observer { onSelectionChanged(it) })
        }

        recycler_view.adapter = adapter
        recycler_view.itemAnimator = itemAnimator
    }

    /**
     * Every row's selector, delete checkbox, chevron and drag lock depend on the mode, so all rows
     * are rebound.
     */
    open fun setMode(mode: DrugListViewModel.SelectionMode) {
        this.mode = mode;
        adapter.notifyDataSetChanged()
    }

    /**
     * An empty list hides the recycler and shows the empty view and its title; a non-empty list
     * does the reverse.
     */
    open fun showItems(items: List<DrugListViewModel.ItemModel>) {
        recycler_view.setVisibleOrGone(items.isNotEmpty())
        adapter.setItems(items)
        empty_view.setVisibleOrGone(items.isEmpty())
        empty_view_title.setVisibleOrGone(items.isEmpty())
    }

    /**
     * The list passed in is not read, because each row takes isSelected from its own ItemModel
     * when it is rebound.
     */
    open fun onSelectionChanged(items: List<DrugListViewModel.ItemModel>) {
        adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only onChanged is overridden, so the callback hears only about full data-set
        // notifications, such as those from setMode and onSelectionChanged.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                findCallback()?.onListAdapterRefreshed()
            }
        })
    }

    /**
     * The target fragment is checked first, then the parent fragment, then the activity; if none
     * implements Callback, the refresh notice is dropped.
     */
    private fun findCallback(): Callback? {
        return targetFragment as? Callback
            ?: parentFragment as? Callback
            ?: activity as? Callback
    }

    private inner class DrugItemViewHolderFactory(
        private val layoutRes: Int,
        clazz: Class<DrugListViewModel.ItemModel>
    ) : ViewHolderFactory<DrugListViewModel.ItemModel>(clazz) {

        override fun createViewHolder(parent: ViewGroup): ItemViewHolder<DrugListViewModel.ItemModel> {
            return DrugItemViewHolder(layoutRes, parent)
        }
    }

    private inner class DrugItemViewHolder(
        layoutRes: Int,
        parent: ViewGroup
    ) : ItemViewHolder<DrugListViewModel.ItemModel>(layoutRes, parent) {

        /**
         * Listeners are set again on every bind because view holders are recycled between items.
         */
        override fun bind(item: DrugListViewModel.ItemModel) {
            with(itemView) {
                content.setOnClickListener { handleItemSelection(item) }
                themer.applyLayeredSelectorBackground(uiListItemBackground)
                delete_layout?.setOnClickListener { viewModel.notifyItemsUpdated(listOf(item)) }
                // Links the swipe layout to the item id, so a recycled row gets back the open or
                // closed state of the item it now shows.
                viewBinderHelper.bind(item_root, item.id)
                val headingText = headingExtractor.formatName(item.item)
                val titleText = titleExtractor.getItemTitle(item.item)
                val subtitleText = subtitleExtractor.formatItem(item.item)

                uiItemHeading.text = headingText
                title.text = titleText
                subtitle.text = subtitleText

                uiItemHeading.setVisibleOrGone(headingText.isNotEmpty())
                title.setVisibleOrGone(titleText.isNotEmpty())
                subtitle.setVisibleOrGone(subtitleText.isNotEmpty())
                reminderIcon.setVisibleOrGone(showReminderIcon && item.hasReminder())

                // A non-drug item with an imageUrl gets a thumbnail; a drug whose pzn is null or
                // empty gets one even without an imageUrl; a drug with pzn "123" gets none. The
                // drug!! assumes every DRUG item carries a drug.
                val shouldShowThumbnail = (item.imageUrl != null && item.item.itemType != Item.ItemType.DRUG) ||
                        (item.item.itemType == Item.ItemType.DRUG &&
                                item.item.drug!!.pzn.isNullOrEmpty())

                thumbnail.setVisibleOrGone(shouldShowThumbnail)

                // The extra margin fills the space only when the thumbnail is hidden; the safe
                // call handles layouts that lack this view.
                freetext_additional_margin?.let { view ->
                    view.setVisibleOrGone(!shouldShowThumbnail)
                }

                if (shouldShowThumbnail) {
                    Picasso.with(context).load(item.imageUrl).apply {
                        placeholder(R.drawable.pill)
                        transform(ThumbnailTransformation(context))
                        fit()
                        centerCrop()
                        into(thumbnail)
                    }
                }

                // In single-select mode, the selected item is marked through the row's selected
                // state rather than a checkbox.
                setSelected(mode == SINGLE_SELECT && item.isSelected)

                // The selector does not take taps itself: its checked state only mirrors
                // item.isSelected, and changes come from the content click handler.
                selector.isClickable = false
                selector.isEnabled = item.canBeSelected
                selector.setVisibleOrGone(mode == MULTI_SELECT)
                selector.isChecked = mode == MULTI_SELECT && item.isSelected

                delete_edit_mode.isClickable = false
                delete_edit_mode.isChecked = mode == DELETE && item.isSelected
                delete_edit_mode.setVisibleOrGone(mode == DELETE)

                warning.setVisibleOrGone(item.item.isBlockedFromOrder())
                chevron.setVisibleOrGone(mode == SINGLE_SELECT)

                // Entering delete mode closes any swiped-open row without animation.
                if (mode == DELETE) {
                    item_root.close(false)
                }

                // Swiping is locked when swipe-to-delete is off or the list is in delete mode
                item_root.setLockDrag(swipeToDelete.not() || mode == DELETE)
            }
        }
    }

    /**
     * In single-select and delete mode every tap goes to the view model; in multi-select mode an
     * item that cannot be selected opens the blocked-preorder dialog instead.
     */
    private fun handleItemSelection(item: DrugListViewModel.ItemModel) {
        // Taps on the content do nothing before any mode is set.
        when (mode) {
            SINGLE_SELECT, DELETE -> viewModel.onItemSelected(item)
            MULTI_SELECT -> {
                if (item.canBeSelected) {
                    viewModel.onItemSelected(item)
                } else {
                    // The previous dialog subscription is released first, so only the latest one
                    // is held.
                    selectionDisposable.dispose()
                    selectionDisposable = outOfDistributionScreen.show()
                }
            }
            else -> {}
        }
    }

    interface Callback {
        fun onListAdapterRefreshed()
    }

    private class ItemIdGenerator : StableIdsGenerator<DrugListViewModel.ItemModel> {
        override fun getId(dataItem: DrugListViewModel.ItemModel, position: Int): Long {
            // The stable id is the persisted item id, and position is ignored; an item whose _id
            // is null throws a NullPointerException here.
            return dataItem.item._id!!
        }
    }

}
