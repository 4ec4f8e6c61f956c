/*
 * Carries the updates a history list screen reacts to, with one subclass per kind of update.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model

/**
 * updates for the interaction history list
 */
sealed class HistoryUpdate {
    data class HistoryListUpdate(val historyList: List<InteractionEntryModel>) : HistoryUpdate()
    /**
     * The editable list defaults to null when none is passed.
     */
    data class EditModeEnabled(val historyListEditable: List<InteractionEntryModel>? = null) : HistoryUpdate()
    data class DeletedInteraction(val selectedInteractionEntry : InteractionEntryModel?) : HistoryUpdate()
    object Empty : HistoryUpdate()
}
