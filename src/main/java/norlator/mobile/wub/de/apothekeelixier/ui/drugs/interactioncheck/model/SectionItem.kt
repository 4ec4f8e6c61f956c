/*
 * Describes the row kinds of the interaction detail screen as fixed subclasses, each passing
 * string and drawable resources to the shared constructor.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model

import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * Fields a subclass does not set keep their defaults: sectionTitle 0, initialTitle and drawableEnd
 * -1, and text null, with divider and bold on.
 */
sealed class SectionItem(
        val sectionTitle: Int = 0,
        val initialTitle: Int = -1,
        val text: String? = null,
        val displayDivider: Boolean = true,
        val bold: Boolean = true,
        val drawableEnd: Int = -1
) {
    class SectionTitleItem(titleRes: Int) : SectionItem(sectionTitle = titleRes, initialTitle = -1, displayDivider = false)
    class ResultsHeaderItem : SectionItem(sectionTitle = R.string.interaction_details_nav_results_found, initialTitle = R.string.interaction_check_in_progress, displayDivider = false)
    class EditableTextItem(text: String?) : SectionItem(text = text, displayDivider = true, drawableEnd = R.drawable.ic_edit_pencil)
    class AddMedicineItem : SectionItem(sectionTitle = R.string.interaction_details_nav_medicines, displayDivider = false, drawableEnd = R.drawable.ic_add_android_big)
}
