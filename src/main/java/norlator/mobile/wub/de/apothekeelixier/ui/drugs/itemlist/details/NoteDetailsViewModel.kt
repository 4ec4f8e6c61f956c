/*
 * Drives a note editing screen. It keeps the stored item in itemState and compares the user's
 * edited NoteContent against it to report whether anything changed and whether the title is filled
 * in. It also saves new free text. itemState starts as an empty Item, so the checks have something
 * to compare against before loadItem finishes. Loading and saving each keep only their latest
 * subscription, disposing the previous one before starting another, and both are disposed when the
 * ViewModel is cleared.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details

import norlator.mobile.wub.de.apothekeelixier.commons.completableIoMain
import norlator.mobile.wub.de.apothekeelixier.commons.logd
import norlator.mobile.wub.de.apothekeelixier.events.migration2.VersionMigration
import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.persistence.NoteContent
import norlator.mobile.wub.de.apothekeelixier.persistence.toNoteContent
import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.factories.TextValidator
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.AddItemToCartUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.DrugItemLoader
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.NoteChangeChecker
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.ReminderFavoriteCheckUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.UpdateFreeTextUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases.PendingReminderSaver
import norlator.mobile.wub.de.apothekeelixier.ui.rating.style.RatingStyleResolver
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject

class NoteDetailsViewModel @Inject constructor(
    private val updateNoteUseCase: UpdateFreeTextUseCase,
    private val verifyEditNoteDetailsUseCase: NoteChangeChecker,
    private val verifyNoteTitleFieldUseCase: TextValidator,
    private val loadItemInfoUseCase: DrugItemLoader,
    addItemToCartUseCase: AddItemToCartUseCase,
    reminderIconVisibleForItemUseCase: ReminderFavoriteCheckUseCase,
    saveItemAsPendingReminderUseCase: PendingReminderSaver,
    trackingManager: TrackingController,
    val ratingUseCase: RatingStyleResolver
) : ItemBaseViewModel(
    addItemToCartUseCase,
    reminderIconVisibleForItemUseCase,
    saveItemAsPendingReminderUseCase,
    trackingManager
) {

    val itemState = SingleLiveEvent<Item>()

    val titleValid = SingleLiveEvent<Boolean>()

    val noteChanged = SingleLiveEvent<Boolean>()

    val noteUpdated = SingleLiveEvent<Unit>()

    val ratingStyleEvent = SingleLiveEvent<VersionMigration.MigrationStatus>()

    val titleErrorShown = SingleLiveEvent<Unit>()

    /**
     * Assigned in init. Both disposables start empty, so the first dispose before a new request
     * does nothing.
     */
    private var pendingUpdate: Disposable

    private var pendingLoad: Disposable = Disposables.empty()

    init {
        itemState.value = Item()
        pendingUpdate = Disposables.empty()
    }

    override fun onCleared() {
        super.onCleared()
        pendingUpdate.dispose()
        pendingLoad.dispose()
    }

    /**
     * The loaded item replaces itemState, so later edits are compared with the stored note.
     */
    fun loadItem(item: Item) {
        // Cancels any earlier load so only the latest request can write itemState.
        pendingLoad.dispose()
        pendingLoad = loadItemInfoUseCase.start(item)
            .subscribe({ itemState.value = it }, { logd(throwable = it) })
    }

    private fun verifyNoteContent(noteContent: NoteContent, showTitleError: Boolean = false) {
        // The stored note comes from itemState, falling back to NoteContent("") when it is null,
        // and the item's isDrug flag, false when null, is passed to the change check.
        noteChanged.value = verifyEditNoteDetailsUseCase.hasNoteChanged(
            noteContent,
            itemState.value?.let { item -> item.toNoteContent() } ?: NoteContent(""),
            itemState.value?.isDrug ?: false
        )
        val drug = itemState.value
        // Title rules apply only to non-drug items; for drug items titleValid keeps its previous
        // value.
        if (drug == null || !drug.isDrug) {
            titleValid.value = verifyNoteTitleFieldUseCase.isNotBlank(noteContent.title)
            // Only validateNoteContent passes showTitleError, so live checks update titleValid
            // without raising the error event.
            if (showTitleError && titleValid.value == false) {
                titleErrorShown.call()
            }
        }
    }

    fun checkNoteContent(noteContent: NoteContent) {
        verifyNoteContent(noteContent)
    }

    fun validateNoteContent(noteContent: NoteContent) {
        verifyNoteContent(noteContent, true)
    }

    fun updateFreeText(item: Item, newFreeText: String) {
        // Cancels an unfinished save so only the latest text reports success. The item comes from
        // the caller, not from itemState.
        pendingUpdate.dispose()
        pendingUpdate = updateNoteUseCase.updateFreeText(item, newFreeText)
            .completableIoMain()
            .subscribe ({
                // On success the rating style is posted first and then noteUpdated fires. Failures
                // are only logged and emit neither.
                ratingStyleEvent.value = ratingUseCase.selectStyle()
                noteUpdated.call()
            }, { logd(throwable = it) })
    }
}
