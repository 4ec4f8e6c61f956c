/*
 * Backs an item details screen. loadItem fetches the full item and publishes it through
 * itemChanged and favoriteChanged. Later favourite toggles and free-text saves work on that
 * published item, so a load must succeed before updateFavorite or saveFreeText is called. Results
 * and one-shot UI requests reach the view only through LiveData and SingleLiveEvent fields. Phone
 * and email clicks first load the current pharmacy, then emit it paired with a ContactMethod, and
 * every Rx subscription joins one CompositeDisposable that is disposed when the ViewModel is
 * cleared.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details

import androidx.lifecycle.MutableLiveData
import norlator.mobile.wub.de.apothekeelixier.commons.HideProgressAction
import norlator.mobile.wub.de.apothekeelixier.commons.ShowProgressConsumer
import norlator.mobile.wub.de.apothekeelixier.commons.completableIoMain
import norlator.mobile.wub.de.apothekeelixier.commons.logd
import norlator.mobile.wub.de.apothekeelixier.commons.singleIoMain
import norlator.mobile.wub.de.apothekeelixier.commons.plusAssign
import norlator.mobile.wub.de.apothekeelixier.events.migration2.VersionMigration
import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.AddItemToCartUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.DrugItemLoader
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.ReminderFavoriteCheckUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.SetItemFavoriteUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.UpdateFreeTextUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases.PendingReminderSaver
import norlator.mobile.wub.de.apothekeelixier.ui.rating.style.RatingStyleResolver
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.PharmacyDetailsLoader
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import javax.inject.Inject

class ItemDetailsViewModel2 @Inject constructor(
    private val updateNoteUseCase: UpdateFreeTextUseCase,
    private val changeItemFavouriteUseCase: SetItemFavoriteUseCase,
    private val getCurrentPharmacyUseCase: PharmacyDetailsLoader,
    private val ratingUseCase: RatingStyleResolver,
    private val loadItemInfoUseCase: DrugItemLoader,
    trackingManager: TrackingController,
    addItemToCartUseCase: AddItemToCartUseCase,
    reminderIconVisibleForItemUseCase: ReminderFavoriteCheckUseCase,
    saveItemAsPendingReminderUseCase: PendingReminderSaver
) : ItemBaseViewModel(
    addItemToCartUseCase,
    reminderIconVisibleForItemUseCase,
    saveItemAsPendingReminderUseCase,
    trackingManager
) {

    /**
     * Holds each subscription started in this class and is disposed in onCleared, so no callback
     * writes to LiveData after the ViewModel is gone.
     */
    private val subscriptions = CompositeDisposable()

    /**
     * Holds the last loaded item. updateFavorite and saveFreeText read it with !!, so they throw
     * NullPointerException if no load has succeeded yet.
     */
    val itemChanged = MutableLiveData<Item>()

    val favoriteChanged = MutableLiveData<Boolean>()

    val showReminderPrompt = SingleLiveEvent<Unit>()

    val removeReminder = SingleLiveEvent<Unit>()

    val pendingReminderItem = SingleLiveEvent<Item>()

    val freeTextSaved = SingleLiveEvent<Unit>()

    /**
     * Posted after a favourite is added or free text is saved, whereas ratingStyleEvent below is
     * posted only when showRatingStyle is called.
     */
    val ratingStyleUpdated = SingleLiveEvent<VersionMigration.MigrationStatus>()

    val ratingStyleEvent = SingleLiveEvent<VersionMigration.MigrationStatus>()

    /**
     * Emits the pharmacy together with the contact channel the user tapped.
     */
    val contactAction = SingleLiveEvent<Pair<PharmacyDetails, ContactMethod>>()

    val progressVisible = SingleLiveEvent<Boolean>()

    enum class ContactMethod {
        EMAIL, PHONE
    }

    override fun onCleared() {
        super.onCleared()
        subscriptions.dispose()
    }

    fun loadItem(item: Item) {
        // Progress is shown on subscribe and hidden in doFinally, so it is hidden after success,
        // error or disposal alike. Each call adds a new subscription, and earlier loads are not
        // cancelled.
        subscriptions += loadItemInfoUseCase.start(item)
            .doOnSubscribe(ShowProgressConsumer<Any>(progressVisible))
            .doFinally(HideProgressAction(progressVisible))
            .subscribe (
                Consumer { item ->
                    favoriteChanged.value = item.isFavorite
                    // Favourite items are also posted as the pending reminder item.
                    if (item.isFavorite) {
                        pendingReminderItem.value = item
                    }
                    // Published before the base-class reminder icon check runs for the same item.
                    itemChanged.value = item
                    checkReminderIconVisible(item)
                },
                Consumer<Throwable>(ErrorReport("Could not load $item"))
            )
    }

    /**
     * Loads the current pharmacy and runs function with it on success. A failure is only logged,
     * so the click then produces no contactAction.
     */
    private fun withPharmacyDetails(function: (PharmacyDetails) -> Unit) {
        subscriptions += getCurrentPharmacyUseCase.load().singleIoMain()
            .subscribe (Consumer<PharmacyDetails> { function(it) }, Consumer<Throwable> { logd(throwable = it) })
    }

    fun onPhoneClick() {
        withPharmacyDetails { pharmacyDetails ->
            this.contactAction.value = pharmacyDetails to ContactMethod.PHONE
        }
    }

    fun onEmailClick() {
        withPharmacyDetails { pharmacyDetails ->
            this.contactAction.value = pharmacyDetails to ContactMethod.EMAIL
        }
    }

    fun updateFavorite(isFavorite: Boolean) {
        // Captured before the save so the success callback can compare the old and new state. For
        // example, old true and new false posts removeReminder. Old false and new true tracks the
        // addition, shows the reminder prompt and posts a rating style. Equal values only repost
        // favoriteChanged.
        val currentFavoriteStatus = itemChanged.value!!.isFavorite
        subscriptions += changeItemFavouriteUseCase.setItemFavorite(itemChanged.value!!, isFavorite)
            .completableIoMain()
            .subscribe ({
                favoriteChanged.value = isFavorite
                if (currentFavoriteStatus && !isFavorite) {
                    removeReminder.call()
                } else if (!currentFavoriteStatus && isFavorite) {
                    trackingManager.trackMedicineAdded()

                    showReminderPrompt.call()
                    ratingStyleUpdated.value = ratingUseCase.selectStyle()
                }
            }, { logd(throwable = it) })
    }

    fun saveFreeText(freetext: String) {
        subscriptions += updateNoteUseCase.updateFreeText(itemChanged.value!!, freetext)
            .completableIoMain()
            .subscribe ({
                freeTextSaved.call()
                ratingStyleUpdated.value = ratingUseCase.selectStyle()
            }, { logd(throwable = it) })
    }

    fun showRatingStyle() {
        ratingStyleEvent.value = ratingUseCase.selectStyle()
    }

    fun trackDetails() {
        trackingManager.trackMedicineDetails()
    }
}
