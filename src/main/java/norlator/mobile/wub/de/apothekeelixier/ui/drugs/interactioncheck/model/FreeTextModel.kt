/*
 * Free text given either directly or as a resource id; -1 means none.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model

data class FreeTextModel(
    val text: String = "",
    val stringId: Int = -1
)
