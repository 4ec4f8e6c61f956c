package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model

import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionEntry

data class InteractionEntryModel(
    val isSelected: Boolean,
    val entry: InteractionEntry
) {

    // two models are equal when they hold the same entry, regardless of selection
    override fun equals(other: Any?): Boolean {
        // Any object that is not an InteractionEntryModel falls back to identity comparison, so it
        // never matches.
        return if (other is InteractionEntryModel) other.entry == entry else super.equals(other)
    }

    override fun hashCode(): Int {
        return entry.hashCode()
    }
}
