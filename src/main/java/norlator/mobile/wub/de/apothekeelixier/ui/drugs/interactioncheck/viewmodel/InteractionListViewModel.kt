/*
 * Keeps the saved interaction history for a list screen. It loads all entries, or deletes one,
 * through use cases and sorts them newest first. Each entry is wrapped in a model flagged as
 * selected when its dbId matches the currently opened interaction, and HistoryUpdate values are
 * posted to one LiveData. An empty result posts Empty instead of a list. Deleting posts two
 * updates in turn: the refreshed list, then a DeletedInteraction carrying the still-open entry or
 * null. Failures of either use case are only logged.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import norlator.mobile.wub.de.apothekeelixier.commons.loge
import norlator.mobile.wub.de.apothekeelixier.commons.singleIoMain
import norlator.mobile.wub.de.apothekeelixier.commons.plusAssign
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model.HistoryUpdate
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model.InteractionEntryModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase.DeleteInteractionUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase.GetAllInteractionEntriesUseCase
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class InteractionListViewModel @Inject constructor(
    private val getAllInteractionsUseCase: GetAllInteractionEntriesUseCase,
    private val deleteInteractionUseCase: DeleteInteractionUseCase,
    private val appPreferences: AppPreferences
) : ViewModel() {
    private val interactions = MutableLiveData<HistoryUpdate>()
    private val disposables = CompositeDisposable()

    /**
     * interactionId marks which loaded entry is shown as selected. If no entry matches, none is
     * selected.
     */
    fun loadInteractions(interactionId: Long) {
        disposables += getAllInteractionsUseCase.getAll().singleIoMain().subscribe({
            val update =
                if (it.isEmpty()) {
                    HistoryUpdate.Empty
                } else {
                    //@formatter:off
                    HistoryUpdate.HistoryListUpdate(
                      //@formatter:on
                      it.sortedByDescending { it.date }
                          .map {
                            InteractionEntryModel(
                                isSelected = it.dbId == interactionId,
                                entry = it
                            )
                        }
                    )
                }
            interactions.value = update
        }, { loge("Getting all interactions failed", it) })
    }

    fun deleteInteraction(entryId: Long, interactionId: Long?) {
        // The use case emits a list of entries, which is reshaped here the same way
        // loadInteractions does it.
        disposables += deleteInteractionUseCase.delete(entryId).singleIoMain().subscribe({
            val items = it.sortedByDescending { it.date }
                .map {
                    InteractionEntryModel(
                        isSelected = interactionId == it.dbId,
                        entry = it
                    )
                }

            val update =
                if (it.isEmpty()) {
                    HistoryUpdate.Empty
                } else {
                    HistoryUpdate.HistoryListUpdate(items)
                }
            interactions.value = update

            // Find the currently opened entry in the remaining list, unless it was the deleted one
            val previousEntryIndex =
                items.indexOfLast {
                    entryId != interactionId
                        && interactionId == it.entry.dbId
                }
            val previousEntry = items.getOrNull(previousEntryIndex)
            // This is set right after the list update, so observers receive the list before this
            // deletion event.
            interactions.value = HistoryUpdate.DeletedInteraction(selectedInteractionEntry = previousEntry)
        }, { loge("Getting all interactions failed", it) })
    }

    override fun onCleared() {
        // dispose cancels the running calls and also makes the container dispose at once anything
        // added to it afterwards.
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Exposes the mutable holder itself, so callers can also set values on it.
     */
    fun getInteractions(): MutableLiveData<HistoryUpdate> = interactions
    fun getLegalNoticeUrl() = appPreferences.getString("wwc.legalnotice")
}
