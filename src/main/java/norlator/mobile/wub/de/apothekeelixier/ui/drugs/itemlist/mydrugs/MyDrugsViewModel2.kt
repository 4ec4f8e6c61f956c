/*
 * Runs the My Drugs screen's background work and reports each outcome through a `SingleLiveEvent`
 * that the fragment observes. Every action subscribes to a use case through the `singleIoMain` or
 * `completableIoMain` helper and keeps the subscription in one of three `Disposable` fields.
 * Starting an action disposes that field's previous subscription, so only the latest result is
 * delivered. The PDF and plain-text shares use the same field, so starting one cancels a pending
 * other. `onCleared` disposes all three fields.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.mydrugs

import android.content.Intent
import androidx.lifecycle.ViewModel
import norlator.mobile.wub.de.apothekeelixier.commons.completableIoMain
import norlator.mobile.wub.de.apothekeelixier.commons.logd
import norlator.mobile.wub.de.apothekeelixier.commons.singleIoMain
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.FavouriteDrugListUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.SetItemFavoriteUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.factories.DrugTextShare
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.factories.PdfShareIntent
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject

class MyDrugsViewModel2 @Inject constructor(
  private val loadFavouriteItemsUseCase: FavouriteDrugListUseCase,
  private val shareDrugsViaPlainTextUseCase: DrugTextShare,
  private val shareDrugsViaPdfUseCase: PdfShareIntent,
  private val changeItemFavouriteUseCase: SetItemFavoriteUseCase
) : ViewModel() {
  val refreshEvent = SingleLiveEvent<Unit>()
  val itemEvent = SingleLiveEvent<Item>()
  val shareIntentEvent = SingleLiveEvent<Intent>()
  val shareFailedEvent = SingleLiveEvent<Unit>()
  val favouriteEnabledEvent = SingleLiveEvent<Boolean>()

  private var changeFavouriteDisposable: Disposable = Disposables.empty()
  private var shareDisposable: Disposable = Disposables.empty()
  private var loadDisposable: Disposable = Disposables.empty()


  fun onItemClicked(item: Item) {
    // Drug items go to `itemEvent` so their details open. Every other item type is marked as
    // favourite instead.
    if (item.itemType == Item.ItemType.DRUG) {
      itemEvent.value = item
    } else {
      toggleFavourite(item)
    }
  }

  private fun toggleFavourite(item: Item) {
    changeFavouriteDisposable.dispose()
    // Always passes true, so this only ever sets the favourite flag.
    changeFavouriteDisposable = changeItemFavouriteUseCase.setItemFavorite(item, true).completableIoMain()
      .subscribe({
        refreshEvent.call()
      }) {
        // On error the failure is only logged, and no refresh is sent.
        logd(throwable = it)
      }
  }

  override fun onCleared() {
    super.onCleared()
    changeFavouriteDisposable.dispose()
    shareDisposable.dispose()
    loadDisposable.dispose()
  }

  fun loadFavourites() {
    loadDisposable.dispose()
    loadDisposable = loadFavouriteItemsUseCase.loadFavouriteDrugs().singleIoMain().subscribe({
      // The value is true when at least one favourite drug exists. The fragment then invalidates
      // the menu, which reads this value in `onPrepareOptionsMenu`.
      favouriteEnabledEvent.value = it.isNotEmpty()
    }) { logd(throwable = it) }
  }

  fun sharePdf() {
    shareDisposable.dispose()
    shareDisposable = shareDrugsViaPdfUseCase.createShareIntent().singleIoMain()
      .subscribe({
        shareIntentEvent.value = it
      }) {
        logd(throwable = it)
        // After logging, this triggers the fragment's failure toast. The share chooser is started
        // only on success.
        shareFailedEvent.call()
      }
  }

  fun sharePlainText() {
    shareDisposable.dispose()
    shareDisposable = shareDrugsViaPlainTextUseCase.createShareIntent().singleIoMain()
      .subscribe({
        shareIntentEvent.value = it
      }) {
        logd(throwable = it)
        // Handles failure the same way as `sharePdf`: it logs the error, then signals the toast.
        shareFailedEvent.call()
      }
  }
}
