/*
 * Holds a single text block for an expandable free-text entry.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model

data class ExpandingFreeTextModel(
    val text: String
)
