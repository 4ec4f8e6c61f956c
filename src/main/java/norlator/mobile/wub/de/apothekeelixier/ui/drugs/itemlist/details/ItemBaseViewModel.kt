/*
 * Shared base for the item screen ViewModels. It runs add-to-cart, pending-reminder saves and
 * reminder-icon checks as Rx work, and reports each outcome through a one-shot event that the
 * getters expose. Every subscription goes into one CompositeDisposable, and onCleared disposes it.
 * Successful cart adds and reminder saves also record a tracking event.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details

import androidx.lifecycle.ViewModel
import norlator.mobile.wub.de.apothekeelixier.commons.completableIoMain
import norlator.mobile.wub.de.apothekeelixier.commons.logd
import norlator.mobile.wub.de.apothekeelixier.commons.plusAssign
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.OrderNotAllowedException
import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController
import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.AddItemToCartUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.ReminderFavoriteCheckUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases.PendingReminderSaver
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport
import io.reactivex.disposables.CompositeDisposable
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * Subclasses pass these use cases up from their own constructors, and trackingManager is protected
 * so they can record their own tracking events.
 */
@Suppress("LeakingThis")
abstract class ItemBaseViewModel(private val addItemToCartUseCase: AddItemToCartUseCase,
                                    private val reminderIconVisibleForItemUseCase: ReminderFavoriteCheckUseCase,
                                    private val saveItemAsPendingReminderUseCase: PendingReminderSaver,
                                    protected val trackingManager: TrackingController):ViewModel()
{
    /**
     * Signals a successful add; the only setter is the success callback in addItemToCart.
     */
    private val addedToCartEvent = SingleLiveEvent<Unit>()
    private val reminderSavedEvent = SingleLiveEvent<Unit>()
    /**
     * Gets the latest value from the reminder check stream, and each new emission overwrites it.
     */
    private val reminderIconVisible = SingleLiveEvent<Boolean>()
    /**
     * Holds a string resource id chosen in addItemToCart from the type of the failure.
     */
    private val errorMessage = SingleLiveEvent<Int>()

    /**
     * One container for all work started here, so a single dispose call cancels it.
     */
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        // Cancels pending work, so results arriving after the model is cleared never reach the
        // events.
        disposables.dispose()
    }

    /**
     * Adds the item in the background. On success it signals addedToCartEvent and tracks a
     * reservation, and on failure it sets errorMessage.
     */
    fun addItemToCart(item: Item) {
        disposables += addItemToCartUseCase.addItemToCart(item)
            .completableIoMain()
            .subscribe(
                {
                    addedToCartEvent.call()
                    trackingManager.trackMedicineReserve()
                },
                ErrorReport("Could not add $item to order") {
                    // Narcotics rejections get a dedicated message. Every other failure gets the
                    // generic one.
                    errorMessage.value =
                        when (it) {
                            is OrderNotAllowedException -> R.string.preorder_cannot_add_narcotics
                            else -> R.string.preorder_cannot_add_this_item
                        }
                }
            )
    }

    /**
     * On success it signals reminderSavedEvent and then tracks a reminder.
     */
    fun saveItemAsPendingReminder(item: Item) {
        // Failures are only logged, so the user sees no error and nothing is tracked.
        disposables += saveItemAsPendingReminderUseCase.savePendingReminder(item)
                .completableIoMain()
                .subscribe( { reminderSavedEvent.call(); trackingManager.trackMedicineReminder()},
                    { logd(throwable = it) } )
    }

    /**
     * No scheduler is applied here, so values arrive on whatever thread the start stream emits on.
     */
    fun checkReminderIconVisible(item: Item) {
        // Each emission overwrites the visibility. Errors are only logged and leave the last value
        // in place.
        disposables += reminderIconVisibleForItemUseCase.start(item)
            .subscribe( { reminderIconVisible.value = it }, { logd(throwable = it) })
    }

    /**
     * Hand out the event objects for the view to observe.
     */
    fun getAddedToCartEvent() = addedToCartEvent
    fun getReminderSavedEvent() = reminderSavedEvent
    fun getReminderIconVisible() = reminderIconVisible
    fun getErrorMessage() = errorMessage
}
