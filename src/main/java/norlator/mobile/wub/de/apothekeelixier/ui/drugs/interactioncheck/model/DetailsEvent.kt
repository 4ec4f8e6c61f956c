package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionEntry

/**
 * modelList is List<Any>, so consumers must check each element's type; Opened and Dismissed carry
 * no data.
 */
sealed class DetailsEvent {
    data class InteractionDetailsUpdated(val modelList: List<Any>) : DetailsEvent()
    data class InteractioDetailsEditMode(val modelList: List<Any>) : DetailsEvent()
    object Opened : DetailsEvent()
    data class InteractionNameUpdate(val entry: InteractionEntry) : DetailsEvent()
    object Dismissed : DetailsEvent()
    data class OnAddRemoveDrugError(val list: List<Item>) : DetailsEvent()
    data class MaxFamsReached(val errorString: String?) : DetailsEvent()
}
