/*
 * Possible outcomes of an interaction check: a created entry, a network error with the items
 * involved, or a limit reached with an optional message.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionEntry

sealed class InteractionCheckResult {
    data class InteractionCreated(val entry: InteractionEntry) : InteractionCheckResult()
    data class NetworkError(val items: List<Item>) : InteractionCheckResult()
    data class MaxFamsReached(val errorString: String?) : InteractionCheckResult()
}
