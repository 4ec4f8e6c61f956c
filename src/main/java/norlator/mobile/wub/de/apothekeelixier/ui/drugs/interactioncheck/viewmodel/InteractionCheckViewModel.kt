/*
 * Backs the interaction-check screen. Each public method runs one use case (load, warning lookup,
 * add, remove, rename), subscribes to the result and turns it into an event on one of three
 * SingleLiveEvent streams that the UI observes. Most list changes go through
 * InteractionListBuilder.buildItems and are wrapped in a DetailsEvent on drugListState. Every
 * subscription is added to one CompositeDisposable, which onCleared disposes. Failures are always
 * logged, but only some methods also post an error or Dismissed event, so a failed call does not
 * always reach the UI.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.viewmodel

import androidx.lifecycle.ViewModel
import norlator.mobile.wub.de.apothekeelixier.commons.loge
import norlator.mobile.wub.de.apothekeelixier.commons.plusAssign
import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionEntry
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.TooManyInteractionCheckItemsException
import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model.DetailsEvent
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model.InteractionWarning
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model.InteractionListItem.InteractionType
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase.AddItemsUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase.GetInteractionItemUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase.GetInteractionWithDetailsUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase.InteractionListBuilder
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase.RemoveDrugFromInteractionUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase.RemoveItemsUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase.RenameInteractionUseCase
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.DrawerNavigator2
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class InteractionCheckViewModel @Inject constructor(
    private val appPreferences: AppPreferences,
    private val getCurrentInteractionUseCase: GetInteractionWithDetailsUseCase,
    private val addDrugToInteractionUseCase: AddItemsUseCase,
    private val removeDrugFromnteractionUseCase: RemoveDrugFromInteractionUseCase,
    private val removeMultipleDrugsFromnInteractionUseCase: RemoveItemsUseCase,
    private val changeNameUseCase: RenameInteractionUseCase,
    private val getInteractionWarningUseCase: GetInteractionItemUseCase,
    private val populateIntenractionEntriesListUseCase: InteractionListBuilder,
    private val navigationHelper: DrawerNavigator2,
    private val trackingManager: TrackingController
) : ViewModel() {
    /**
     * Carries the list and mode events (DetailsUpdated, EditModeEntered, NameUpdated, Opened,
     * Dismissed and the error events) from every method except loadInteraction, showWarning and
     * navigateBack.
     */
    val drugListState = SingleLiveEvent<DetailsEvent>()
    val warningEvents = SingleLiveEvent<InteractionWarning>()
    /**
     * Only loadInteraction posts here.
     */
    val entryState = SingleLiveEvent<InteractionEntry>()
    /**
     * Holds every subscription made in this class so that onCleared can dispose them together; the
     * += is the project's plusAssign extension.
     */
    private val disposables = CompositeDisposable()

    /**
     * Errors are only logged, so a failed load leaves entryState without a new value.
     */
    fun loadInteraction(id: Long) {
        disposables += getCurrentInteractionUseCase.start(id)
            .subscribe({
                           entryState.post(it)
                       }, {
                           loge("Error when getting interaction from db")
                       })
    }

    /**
     * Tracking fires only on success and runs before the warning is posted; interactionId, type
     * and itemPosition go to the use case unchanged to select the warning.
     */
    fun showWarning(interactionId: Long, itemPosition: Int, type: InteractionType) {
        disposables += getInteractionWarningUseCase.getInteractionItem(interactionId, type, itemPosition)
            .subscribe({
                           trackingManager.trackInteractionDetails()
                           warningEvents.post(it)
                       }, {
                           loge("Error when getting interaction from db")
                       })
    }

    /**
     * Removes nothing itself. It reloads the entry and posts EditModeEntered, built with the
     * second argument true (the only buildItems call here that does so), the marked set and no
     * reordering. A failed load posts Dismissed.
     */
    fun deleteMarkedDrugs(id: Long, markedForDeletion: Set<Item>) {
        disposables += getCurrentInteractionUseCase.start(id)
            .subscribe({
                           drugListState.post(
                               DetailsEvent.EditModeEntered(
                                   populateIntenractionEntriesListUseCase.buildItems(
                                       it,
                                       true,
                                       markedForDeletion,
                                       false
                                   )
                               )
                           )
                       }, {
                           loge("Error when getting interaction from db", it)
                           drugListState.post(DetailsEvent.Dismissed)
                       })
    }

    /**
     * Reorders by default, and callers pass false to keep the current order. Result tracking fires
     * after each successful rebuild, and a failed load posts Dismissed so the UI is not left
     * waiting.
     */
    fun reloadInteraction(id: Long, reorderChecks: Boolean = true) {
        disposables += getCurrentInteractionUseCase.start(id)
            .subscribe({
                           drugListState.post(
                               DetailsEvent.DetailsUpdated(
                                   populateIntenractionEntriesListUseCase.buildItems(
                                       it,
                                       false,
                                       null,
                                       reorderChecks
                                   )
                               )
                           )
                           trackingManager.trackInteractionResult()
                       }, {
                           loge("Error when getting interaction from db", it)
                           drugListState.post(DetailsEvent.Dismissed)
                       })
    }

    /**
     * Disposing here stops pending use-case callbacks from posting events after the ViewModel is
     * cleared.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    fun removeDrug(id: Long, item: Item) {
        // removeDrug already applies singleIoMain, so this subscription adds no scheduling of its
        // own.
        disposables += removeDrugFromnteractionUseCase.removeDrug(id, item)
            .subscribe({ entry ->
                           if (entry.items.isEmpty()) {
                               trackingManager.trackInteractionCheckEdit()
                               // An empty entry means the use case deleted the stored interaction,
                               // so the screen falls back to the Opened state instead of showing
                               // an empty list.
                               drugListState.post(DetailsEvent.Opened)
                           } else {
                               // A non-empty entry is rebuilt with buildItems' default arguments.
                               // Errors in this method are only logged.
                               drugListState.post(
                                   DetailsEvent.DetailsUpdated(
                                       populateIntenractionEntriesListUseCase.buildItems(
                                           entry
                                       )
                                   )
                               )
                               trackingManager.trackRenameInteractionCheck()

                           }
                       }, {
                           loge("Error when removing drug from interaction", it)
                       })
    }

    fun removeMultipleDrugs(id: Long, item: List<Item>) {
        // This follows the same empty-versus-rebuilt split as removeDrug but does no edit tracking
        // when the entry ends up empty.
        disposables += removeMultipleDrugsFromnInteractionUseCase.removeItems(id, item)
            .subscribe({ entry ->
                           if (entry.items.isEmpty()) {
                               drugListState.post(DetailsEvent.Opened)
                           } else {
                               // The name is posted before the list, so observers see NameUpdated
                               // first.
                               drugListState.post(DetailsEvent.NameUpdated(entry))
                               drugListState.post(
                                   DetailsEvent.DetailsUpdated(
                                       populateIntenractionEntriesListUseCase.buildItems(
                                           entry,
                                           false,
                                           null,
                                           item.isNotEmpty()
                                       )
                                   )
                               )
                               trackingManager.trackRenameInteractionCheck()
                           }
                       }, {
                           loge("Error when removing drug from interaction", it)
                       })
    }

    fun changeName(id: Long, name: String) {
        disposables += changeNameUseCase.rename(id, name)
            .subscribe({
                           // The renamed entry is posted first, and then the list is rebuilt
                           // without reordering; errors are only logged.
                           drugListState.post(DetailsEvent.NameUpdated(it))
                           drugListState.post(DetailsEvent.DetailsUpdated(populateIntenractionEntriesListUseCase.buildItems(it, false, null, false)))
                           trackingManager.trackRenameInteractionCheck()
                       }, {
                           loge("Error when updating namme", it)
                       })
    }

    fun addDrugs(id: Long, drugs: List<Item>) {
        disposables += addDrugToInteractionUseCase.addItems(id, drugs)
            .subscribe({
                           // On success both the name and the list are posted, and the list uses
                           // buildItems' default arguments.
                           drugListState.post(DetailsEvent.NameUpdated(it))
                           drugListState.post(DetailsEvent.DetailsUpdated(populateIntenractionEntriesListUseCase.buildItems(it)))
                       }, {
                           loge("Error when adding drugs to interaction", it)
                           // A TooManyInteractionCheckItemsException becomes MaxFamsReachedError,
                           // which carries the preference string read under that key. Any other
                           // failure posts AddRemoveDrugError with the drugs that were requested.
                           drugListState.post(if (it is TooManyInteractionCheckItemsException) {
                               DetailsEvent.MaxFamsReachedError(
                                   appPreferences.getString(
                                       "wwc.apps.max_fams"
                                   )
                               )
                           } else {
                               DetailsEvent.AddRemoveDrugError(drugs)
                           })
                       })
    }

    fun navigateBack() {
        // Goes to the main screen through the drawer navigator.
        navigationHelper.showMainScreen()
    }

}
