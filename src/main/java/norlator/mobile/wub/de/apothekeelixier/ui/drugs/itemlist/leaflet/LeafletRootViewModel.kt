/*
 * Drives the leaflet screen by recording viewed items in the leaflet history and, as a lifecycle
 * observer, looking for a pending drug item on every resume. Results reach the UI through two
 * one-shot events, leafletHistoryItem and scannedItem, and failures are only logged.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.leaflet

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import norlator.mobile.wub.de.apothekeelixier.commons.logd
import norlator.mobile.wub.de.apothekeelixier.commons.loge
import norlator.mobile.wub.de.apothekeelixier.commons.observableComputationMain
import norlator.mobile.wub.de.apothekeelixier.commons.singleIoMain
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.PendingDrugItemUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.SaveLeafletHistoryItemUseCase
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject

class LeafletRootViewModel @Inject constructor (
    private val saveItemToLeafletHistoryUseCase: SaveLeafletHistoryItemUseCase,
    private val openPendingLeaflet: PendingDrugItemUseCase
) : ViewModel(), LifecycleObserver {


    val leafletHistoryItem = SingleLiveEvent<Item>()
    val scannedItem = SingleLiveEvent<Item>()
    /**
     * Only the latest history save is kept: it is replaced on each call and disposed in onCleared.
     */
    private var historySubscription: Disposable = Disposables.empty()

    fun saveToLeafletHistory(viewedItem: Item) {
        // Dropping the previous save means a quick second call stops the first one from posting
        // its item.
        historySubscription.dispose()
        historySubscription = saveItemToLeafletHistoryUseCase.recordLeafletHistory(viewedItem).singleIoMain()
            .subscribe({
                // Publishes the item carried by the save result rather than the item passed in.
                leafletHistoryItem.value = it.item
            }, {
                logd(throwable = it)
            })
    }
    override fun onCleared() {
        super.onCleared()
        historySubscription.dispose()
    }

    /**
     * Runs only if this object is added as an observer to a lifecycle, and then each resume starts
     * a new lookup.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun subscribeForBarcode() {
        openPendingLeaflet.getPendingDrugItem().toObservable().observableComputationMain()
            .subscribe({
                // Any pending item found is handed to observers through scannedItem.
                scannedItem.value = it
            },{
                // A failed lookup is only logged, and scannedItem is left untouched.
                loge("Error when retrieving pzn from barcode", throwable = it)
            })
    }
}
