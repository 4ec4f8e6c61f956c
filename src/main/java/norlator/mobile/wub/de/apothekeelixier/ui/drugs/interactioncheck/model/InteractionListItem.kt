/*
 * Builds one row of interaction results from either an Interaction or a DuplicateTreatment, with a
 * severity type, a count and a text of drug names. Each constructor sets one source and leaves the
 * other null, then calls buildDrugNames to fill text from the source that is set. getIconResource
 * maps the stored type to a drawable.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model

import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.DuplicateTreatment
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.Interaction
import mobile.wub.de.StBartholomaeusApotheke.R

class InteractionListItem {

    enum class InteractionType {
        SEVERITY1,
        SEVERITY2,
        DOUBLE_THERAPY
    }

    val originalType: InteractionType
    /**
     * Both constructors set this to the same value as originalType, and being a val it never
     * changes afterwards.
     */
    private val currentType: InteractionType
    var text: String? = null
        private set
    val count: Int
    /**
     * Always false, because no code here sets it.
     */
    val isSelected: Boolean = false
    private val interaction: Interaction?
    private val treatment: DuplicateTreatment?

    constructor(treatment: DuplicateTreatment, count: Int, interactionType: InteractionType) {
        interaction = null
        this.treatment = treatment
        this.count = count
        originalType = interactionType
        currentType = interactionType
        buildDrugNames()
    }

    constructor(interaction: Interaction, count: Int, interactionType: InteractionType) {
        this.interaction = interaction
        this.treatment = null
        this.count = count
        originalType = interactionType
        currentType = interactionType
        buildDrugNames()
    }

    fun getIconResource(): Int {
        return when (currentType) {
            InteractionType.SEVERITY1 -> R.drawable.ic_stop_outline
            InteractionType.SEVERITY2 -> R.drawable.ic_warning_outline
            InteractionType.DOUBLE_THERAPY -> R.drawable.ic_overload
            else -> -1
        }
    }

    /**
     * Appends each drug name followed by a line break, then trims the result. For drugs A and B,
     * text becomes "A", a line break, then "B", with no trailing break.
     */
    private fun buildDrugNames() {
        val buffer = StringBuffer()
        if (interaction != null) {
            for (basic in interaction.drugs) {
                buffer.append(basic.name)
                buffer.appendln()
            }
            text = buffer.toString().trim()
        }
        if (treatment != null) {
            for (treatments in treatment.drugs) {
                buffer.append(treatments.name)
                buffer.appendln()
            }
            text = buffer.toString().trim()
        }
    }

}
