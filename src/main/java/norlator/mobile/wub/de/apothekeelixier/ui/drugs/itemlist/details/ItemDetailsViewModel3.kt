/*
 * Backs a drug item's details screen for editing a photo note. The check methods post validity
 * flags to observers as the note is edited, and updatePhotoItem saves through one replaceable
 * RxJava subscription. On success it sets ratingEvent and then fires savedEvent; on failure it
 * only logs.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details

import norlator.mobile.wub.de.apothekeelixier.commons.completableIoMain
import norlator.mobile.wub.de.apothekeelixier.commons.logd
import norlator.mobile.wub.de.apothekeelixier.events.migration2.VersionMigration
import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Photo
import norlator.mobile.wub.de.apothekeelixier.persistence.NoteContent
import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.factories.TextValidator
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.AddItemToCartUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.DrugItemLoader
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.NoteItemChangeChecker
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.ReminderFavoriteCheckUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.UpdateItemPhotoAndTextUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases.PendingReminderSaver
import norlator.mobile.wub.de.apothekeelixier.ui.rating.style.RatingStyleResolver
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject

class ItemDetailsViewModel3 @Inject constructor(
    private val updatePhotoItemUseCase: UpdateItemPhotoAndTextUseCase,
    private val verifyPhotoNoteDetailsUseCase: NoteItemChangeChecker,
    private val verifyNoteTitleFieldUseCase: TextValidator,
    loadItemInfoUseCase: DrugItemLoader,
    addItemToCartUseCase: AddItemToCartUseCase,
    reminderIconVisibleForItemUseCase: ReminderFavoriteCheckUseCase,
    saveItemAsPendingReminderUseCase: PendingReminderSaver,
    trackingManager: TrackingController,
    val ratingUseCase: RatingStyleResolver
) : ItemBaseViewModel(addItemToCartUseCase, reminderIconVisibleForItemUseCase, saveItemAsPendingReminderUseCase, trackingManager) {

    /**
     * One-shot signals for the screen: validity flags from the checks, photoNoteError for the
     * warning path, and savedEvent plus ratingEvent after a successful save.
     */
    val photoNoteValid = SingleLiveEvent<Boolean>()
    val photoNoteError = SingleLiveEvent<Unit>()
    val titleValid = SingleLiveEvent<Boolean>()
    val savedEvent = SingleLiveEvent<Unit>()
    val ratingEvent = SingleLiveEvent<VersionMigration.MigrationStatus>()


    /**
     * Holds the only save in flight, and starts as an empty disposable so the first dispose call
     * does nothing.
     */
    private var subscription: Disposable = Disposables.empty()


    // Publishes the validation results; with showWarning an invalid note also raises photoNoteError
    private fun validateAndPublish(item: Item, noteContent: NoteContent, type: Photo.PhotoType, showWarning: Boolean) {
        // The validity flag is whatever hasItemChanged returns for the original item against the
        // edited note and photo type, while the title is checked on its own.
        val isValid = verifyPhotoNoteDetailsUseCase.hasItemChanged(item, noteContent, type)
        titleValid.postValue(verifyNoteTitleFieldUseCase.isNotBlank(noteContent.title))
        // Both flags are posted on each call, whether they are valid or not.
        photoNoteValid.postValue(isValid)
        if (showWarning && !isValid) {
            photoNoteError.call()
        }
    }

    fun updatePhotoItem(item: Item, newPhoto: Photo, newFreeText: String) {
        // Cancels any earlier save first, so a second call drops the first one's callbacks and
        // only the latest result reaches the events.
        subscription.dispose()
        subscription = updatePhotoItemUseCase.updateItemPhotoAndText(item, newPhoto, newFreeText).completableIoMain()
            .subscribe({
                // The rating status is set before savedEvent fires, so an observer of the save can
                // already read it.
                ratingEvent.value = ratingUseCase.selectStyle()
                savedEvent.call()
            }, {
                // A failed save is only logged and raises no event, so the screen gets no signal.
                logd(throwable = it)
            })
    }

    /**
     * Silent check that publishes the flags but never raises photoNoteError.
     */
    fun checkNoteContent(originalItem: Item, newNoteContent: NoteContent, selectedPhotoType: Photo.PhotoType) {
        validateAndPublish(originalItem, newNoteContent, selectedPhotoType, false)
    }

 override fun onCleared() {
        super.onCleared()
        // Stops a pending save so its callbacks don't set events after the ViewModel is cleared.
        subscription.dispose()
    }

    fun checkNoteContentWithWarning(originalItem: Item, newNoteContent: NoteContent, selectedPhotoType: Photo.PhotoType) {
        // Same check, but an invalid result also fires photoNoteError.
        validateAndPublish(originalItem, newNoteContent, selectedPhotoType, true)
    }
}
