/*
 * Keeps a list of items with a selection flag each and adds the selected ones to favourites.
 * setItems must run first, because it fills both the pair list and selectedItems. selectItem and
 * deselectItem then change both in step, and anySelected is derived from the pair list.
 * addSelectedToFavourites runs the use case over selectedItems, sets loading around it and emits
 * finished on success.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.favourites

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import norlator.mobile.wub.de.apothekeelixier.ui.favourites.usecases.AddItemsToFavouritesUseCase
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import javax.inject.Inject

class FavouritesViewModel @Inject constructor(
    private val addItemsToFavouritesUseCase: AddItemsToFavouritesUseCase
) : ViewModel() {
    val items = SingleLiveEvent<List<Pair<Boolean, Item>>>()
    val loading = SingleLiveEvent<Boolean>()
    val finished = SingleLiveEvent<Unit>()
    /**
     * Transformations.map recomputes this from items on each change while it is observed; an unset
     * or empty list maps to false.
     */
    val anySelected: LiveData<Boolean> = Transformations.map(items, AnySelectedMapper)

    /**
     * Starts out disposed, so the first dispose call in addSelectedToFavourites or onCleared does
     * nothing.
     */
    private var subscription: Disposable = Disposables.disposed()
    private var selectedItems: Set<Item> = setOf()

    private fun updateSelection(
        item: Item,
        selected: Boolean,
        items: List<Pair<Boolean, Item>>
    ): List<Pair<Boolean, Item>> {
        // Changes the flag on every pair whose item equals the given one, so duplicates change
        // together; other pairs stay as they are.
        return items.map { if (item == it.second) selected to it.second else it }
    }

    fun deselectItem(item: Item) {
        selectedItems -= item
        // Needs items.value to be set already, which setItems does.
        items.value = updateSelection(item, false, items.value!!)
    }

    fun setItems(items: List<Item>) {
        // Every given item starts out selected, so anySelected is true unless the list is empty.
        this.selectedItems = items.toSet()
        this.items.value = items withSelection selectedItems
        loading.value = false
    }

    private object AnySelectedMapper : Function<List<Pair<Boolean, Item>>, Boolean> {
        override fun apply(input: List<Pair<Boolean, Item>>?) = input.orEmpty().any { it.first }
    }

    override fun onCleared() {
        subscription.dispose()
        super.onCleared()
    }

    fun selectItem(item: Item) {
        selectedItems += item
        items.value = updateSelection(item, true, items.value!!)
    }

    fun addSelectedToFavourites() {
        // Cancels any earlier request before the new one takes its place.
        subscription.dispose()
        subscription = addItemsToFavouritesUseCase.unscheduledStream(selectedItems.toList())
            .doOnSubscribe { loading.value = true }
            .doOnTerminate { loading.value = false }
            .subscribe(Action {
                finished.value = Unit
            }, Consumer(ErrorReport("Could not add $selectedItems to  my list of drugs")))
    }


}
