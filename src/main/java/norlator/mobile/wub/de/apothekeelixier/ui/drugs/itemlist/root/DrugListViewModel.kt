/*
 * Keeps the state of a selectable drug list for a screen, exposed as LiveData: the loaded item
 * models, the current selection, the selection mode, and one-shot update and delete events.
 * Subclasses supply the load and delete calls. initialize must run first. It registers the
 * lifecycle observer whose resume callback starts loading, and it sets the mode to return to after
 * delete mode. Each load filters and maps the items, publishes them, re-marks the previous
 * selection by item id, and replays a selection tapped during loading. Swaps and deletes are
 * persisted asynchronously, and each delete is followed by a reload.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root

import android.net.Uri

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

import norlator.mobile.wub.de.apothekeelixier.commons.completableIoMain
import norlator.mobile.wub.de.apothekeelixier.commons.logd
import norlator.mobile.wub.de.apothekeelixier.commons.singleIoMain
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.getImageUrl
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Reminder
import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.UpdateItemPairUseCase
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import java.util.Collections
import java.util.UUID

abstract class DrugListViewModel(
    private val swapItemsUseCase: UpdateItemPairUseCase
) : ViewModel(), LifecycleObserver {

    enum class SelectionMode {
        MULTI_SELECT, SINGLE_SELECT, DELETE
    }

    /**
     * Equality and hashing come only from the constructor values, so id and isSelected play no
     * part in them. The set in toggleSelection and the comparison in selectSingle both rely on
     * this.
     */
    data class ItemModel(
        val item: Item,
        val reminder: Reminder?,
        val canBeSelected: Boolean = DrugDistributionChecker.isInDistribution(item)
    ) {
        /**
         * A new random value is made per instance, so the same item gets a different id after
         * every reload.
         */
        val id = UUID.randomUUID().toString()
        var isSelected = false
        fun hasReminder() = reminder != null
        val imageUrl: Uri? get() = item.getImageUrl()
    }

    /**
     * True only while a load subscription is live. The disposable starts out disposed, so nothing
     * counts as loading before the first load.
     */
    private val isLoading get() = !loadDisposable.isDisposed

    private lateinit var initialMode: SelectionMode
    private val modeLiveData = MutableLiveData<SelectionMode>()
    private val itemsLiveData = MutableLiveData<List<ItemModel>>()
    private val selectedItemsLiveData = MutableLiveData<List<ItemModel>>()
    private val updateItemsEvent = SingleLiveEvent<List<ItemModel>>()
    private val deleteItemsEvent = SingleLiveEvent<List<ItemModel>>()
    // Selection requested while loading; applied once the items are loaded
    private var pendingItemId: Long? = null
    // Selection kept while delete mode is active
    private var selectedIdsBackup = emptyList<Long>()

    private var loadDisposable: Disposable = Disposables.disposed()
    private var deleteDisposable = Disposables.empty()
    private var swapDisposable = Disposables.empty()
    /**
     * Holds every swap subscription, because swapDisposable is replaced on each swap and would
     * otherwise lose track of the earlier ones.
     */
    private val swapDisposables = CompositeDisposable()

    private var itemFilter = DrugItemVisibilityFilter(true, true)

    private var loadItemsMapper = DrugListFlagUpdater(false)


    val mode: MutableLiveData<SelectionMode> get() = modeLiveData
    val items: MutableLiveData<List<ItemModel>> get() = itemsLiveData
    val deleteEvent: SingleLiveEvent<List<ItemModel>> get() = deleteItemsEvent
    val updateEvent: SingleLiveEvent<List<ItemModel>> get() = updateItemsEvent
    val selectedItems: MutableLiveData<List<ItemModel>> get() = selectedItemsLiveData

    open fun initialize(
            lifecycleOwner: LifecycleOwner,
            multiSelect: Boolean,
            showPhotos: Boolean = true,
            showFreeText: Boolean = true,
            favoritesOnly: Boolean = false
    ) {
        lifecycleOwner.lifecycle.addObserver(this)
        // For example, multiSelect = false starts in SINGLE_SELECT, and that value is kept as
        // initialMode for leaving delete mode.
        modeLiveData.value = if (multiSelect) SelectionMode.MULTI_SELECT else SelectionMode.SINGLE_SELECT
        initialMode = modeLiveData.value!!
        itemFilter = DrugItemVisibilityFilter(showPhotos, showFreeText)
        loadItemsMapper = DrugListFlagUpdater(favoritesOnly)
    }

    fun onItemSelected(item: ItemModel) {
        // While loading, only the id is stored, and updateItems replays it against the freshly
        // loaded models. DELETE mode falls through to the toggle branch.
        if (isLoading) pendingItemId = item.item._id
        else if (modeLiveData.value == SelectionMode.SINGLE_SELECT) selectSingle(item)
        else toggleSelection(item)
    }

    fun requestDelete(items: List<ItemModel>) {
        deleteItems(items)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        loadItems()
    }

    override fun onCleared() {
        super.onCleared()
        swapDisposable.dispose()
        swapDisposables.dispose()
        loadDisposable.dispose()
        deleteDisposable.dispose()
    }

    fun notifyItemsUpdated(items: List<ItemModel>) {
        updateItemsEvent.value = items
    }

    fun clearSelection() {
        // Flags are reset on the current models before the list is replaced, so models that are
        // still shown do not stay marked.
        selectedItemsLiveData.value?.forEach { it.isSelected = false }
        selectedItemsLiveData.value = emptyList()
    }

    fun reload() = loadItems()

    fun swapItems(index1: Int, index2: Int) {
        // Requires loaded items and valid indices. The order values are exchanged and the two
        // entries swapped in place, as in the adapter's list; the list itself is not re-emitted.
        val item1 = itemsLiveData.value!![index1].item
        val item2 = itemsLiveData.value!![index2].item
        // Example: orders 3 and 5 become 5 and 3, matching the swapped positions.
        val order = item1.order
        item1.order = item2.order
        item2.order = order
        Collections.swap(itemsLiveData.value!!, index1, index2)
        persistSwap(item1, item2)
    }

    private fun persistSwap(from: Item, to: Item) {
        swapDisposable = swapItemsUseCase.updateItems(from, to).completableIoMain()
            .subscribe(Action {
                logd("updated swapped items:\nfrom=$from\nto=$to")
            }, Consumer<Throwable> { logd(throwable = it) })
        swapDisposables.add(swapDisposable)
    }

    fun selectItemById(id: Long) {
        if (isLoading) pendingItemId = id
        else itemsLiveData.value
                ?.firstOrNull { it.item._id == id }
                ?.let { onItemSelected(it) }
    }

    private fun deleteItems(items: List<ItemModel>) {
        // Any unfinished earlier delete is cancelled, so only the latest request emits an event
        // and triggers a reload.
        deleteDisposable.dispose()

        deleteDisposable = getDeleteDataCall(items.map { it.item })
            .completableIoMain().subscribe(
                Action {
                    // The event is emitted before the reload starts, so observers get the deleted
                    // models while the old list is still published.
                    deleteEvent.value = items
                    reload()
                },
                ErrorReport("Could not delete items $items") { it.printStackTrace() }
            )
    }

    fun toggleDeleteMode() {
        if (modeLiveData.value != SelectionMode.DELETE) {
            modeLiveData.value = SelectionMode.DELETE
            // Ids rather than ItemModel instances are kept, so the selection can be restored onto
            // Models from a later reload.
            selectedIdsBackup = selectedIds()
            clearSelection()
        } else {
            modeLiveData.value = initialMode
            markSelected(selectedIdsBackup)
        }
    }

    /**
     * Matching is by item id, so this also works on models from a new load. The selected list is
     * rebuilt from itemsLiveData, or becomes empty when no items are loaded.
     */
    private fun markSelected(ids: List<Long>) {
        itemsLiveData.value?.forEach { model ->
            model.isSelected = ids.any { it == model.item._id }
        }
        selectedItemsLiveData.value = itemsLiveData.value?.filter { it.isSelected }.orEmpty()
    }

    private fun updateItems(list: List<ItemModel>) {
        itemsLiveData.value = list
        // Models from a load are new instances with isSelected false, while selectedIds still
        // reads the previous selection, so those ids carry over to the new models.
        markSelected(selectedIds())
        pendingItemId?.run {
            // The field is cleared before the replay, so selectItemById, now outside a load,
            // selects the item instead of storing the id again.
            pendingItemId = null
            selectItemById(this)
        }
    }

    private fun loadItems() {
        // Disposing the previous load first keeps a stale result from overwriting a newer one.
        loadDisposable.dispose()
        loadDisposable = getLoadDataCall()
            .map { items ->
                items.filter { itemFilter(it) }
                    .map { loadItemsMapper(it) }
            }
            .singleIoMain().subscribe(
                Consumer<List<ItemModel>> { updateItems(it) },
                Consumer<Throwable> { logd(throwable = it) }
            )
    }

    /**
     * Every selected model must have a non-null _id.
     */
    private fun selectedIds(): List<Long> =
        selectedItemsLiveData.value?.map { it.item._id!! }.orEmpty()

    private fun toggleSelection(item: ItemModel) {
        item.isSelected = !item.isSelected
        // Starting from the current selection, the set ignores a second add of an equal model, and
        // the result is emitted as a list.
        val newSelection = mutableSetOf<ItemModel>()
            .apply {
                selectedItemsLiveData.value?.let { addAll(it) }
                if (item.isSelected) add(item)
                else remove(item)
            }
        selectedItemsLiveData.value = newSelection.toList()
    }

    private fun selectSingle(item: ItemModel) {
        val selected = selectedItemsLiveData.value?.firstOrNull()
        // If the tapped model equals the current one, no flags change and the selection is
        // re-emitted as that single item.
        if (item != selected) {
            selected?.isSelected = false
            item.isSelected = true
        }
        selectedItemsLiveData.value = listOf(item)
    }

    abstract fun getDeleteDataCall(items: List<Item>): Completable

    /**
     * Each returned model passes through the visibility filter and then the mapper set in
     * initialize.
     */
    abstract fun getLoadDataCall(): Single<List<ItemModel>>

}
