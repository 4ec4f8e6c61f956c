package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionEntry

/**
 * models is List<Any>, so consumers must check each element's type; Opened and Dismissed carry
 * no data.
 */
sealed class DetailsEvent {
    data class DetailsUpdated(val models: List<Any>) : DetailsEvent()
    data class EditModeEntered(val models: List<Any>) : DetailsEvent()
    object Opened : DetailsEvent()
    data class NameUpdated(val entry: InteractionEntry) : DetailsEvent()
    object Dismissed : DetailsEvent()
    data class AddRemoveDrugError(val items: List<Item>) : DetailsEvent()
    data class MaxFamsReachedError(val errorString: String?) : DetailsEvent()
}
