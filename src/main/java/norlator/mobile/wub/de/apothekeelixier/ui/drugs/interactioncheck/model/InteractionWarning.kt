/*
 * Kinds of warning an interaction check can raise: duplicate therapy with its treatment data, or a
 * severity-1 or severity-2 interaction carrying that interaction.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model

import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.DuplicateTreatment
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.Interaction

sealed class InteractionWarning {
    data class DuplicateTherapyWarning(val duplicateTreatment: DuplicateTreatment) : InteractionWarning()
    data class Severity1Warning(val interaction: Interaction) : InteractionWarning()
    data class Severity2Warning(val interaction: Interaction) : InteractionWarning()
}
