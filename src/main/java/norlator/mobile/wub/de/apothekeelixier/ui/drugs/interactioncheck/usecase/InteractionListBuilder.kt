package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionEntry
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model.ExpandingFreeTextModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model.FreeTextModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model.InteractionDrugModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model.InteractionListItem
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model.SectionItem
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model.SectionItem.AddMedicineItem
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model.SectionItem.EditableTextItem
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model.SectionItem.ResultsHeaderItem
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model.SectionItem.SectionTitleItem
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

/**
 * Builds a list of items which fill the list of interaction check details.
 *
 * @property deviceType helps to determine if the app is displayed on a phone or a tablet
 *
 * @constructor
 *
 * @param deviceType the type of the device the app is running on
 * @param appPreferences access to preferences
 *
 */
class InteractionListBuilder @Inject constructor(
        private val deviceType: DeviceType,
        private val appPreferences: AppPreferences
) {

    /**
     * On tablets an add-medicine item takes the place of the medicines section title.
     */
    private fun createNavItem(): SectionItem =
            if (deviceType.isTablet)
                AddMedicineItem()
            else
                SectionTitleItem(R.string.interaction_details_nav_medicines)

    /**
     * Each item's index counts within its own list (severity1, severity2 or duplicateTreatments),
     * for example the third severity2 warning gets index 2. GetInteractionItemUseCase looks items
     * up by that pair. Severity 1 and 2 share one interactions title, and duplicate treatments get
     * a separate one.
     */
    private fun addInteractionItems(entry: InteractionEntry, list: MutableList<Any>) {
        if (entry.hasSeverity1 || entry.hasSeverity2) {
            list += SectionTitleItem(R.string.interaction_details_interactions)
        }

        if (entry.hasSeverity1) {
            list.addAll(entry.interaction!!.severity1.mapIndexed { index, item ->
                InteractionListItem(item, index, InteractionListItem.InteractionType.SEVERITY1)
            })
        }

        if (entry.hasSeverity2) {
            list.addAll(entry.interaction!!.severity2.mapIndexed { index, item ->
                InteractionListItem(item, index, InteractionListItem.InteractionType.SEVERITY2)
            })
        }

        if (entry.hasDubleThreatments) {
            list += SectionTitleItem(R.string.interaction_details_doubletherapy)
            list.addAll(entry.interaction!!.duplicateTreatments.mapIndexed { index, item ->
                InteractionListItem(item, index, InteractionListItem.InteractionType.DOUBLE_THERAPY)
            })
        }
    }

    private fun MutableList<Any>.addEntryContent(
            entry: InteractionEntry,
            useResultsHeader: Boolean
    ) {
        // If no interactions were found, only the no-results block is shown and there are no
        // interaction sections.
        if (entry.noInteractionsFound) {
            addNoResults(useResultsHeader)
        } else {
            addInteractionItems(entry, this)
            // If the preference is missing, the explanation text is empty, but the expanding item
            // is still added.
            val explanation = appPreferences.getString("wwc.result.explanation")
            add(ExpandingFreeTextModel(explanation ?: ""))
        }
    }

    private fun MutableList<Any>.addNotEnoughItems() {
        this += SectionTitleItem(R.string.wwc_inter_title)
        this += FreeTextModel(stringId = R.string.not_enough_drugs_to_check_interaction)
        val explanation = appPreferences.getString("wwc.result.explanation")
        this += ExpandingFreeTextModel(explanation ?: "")
    }

    private fun MutableList<Any>.addNoResults(useResultsHeader: Boolean) {
        // useResultsHeader chooses between a results header and a plain section title above the
        // no-results text.
        if (useResultsHeader) {
            this += ResultsHeaderItem()
        } else {
            this += SectionTitleItem(R.string.interaction_details_nav_results_found)
        }

        val explanation = appPreferences.getString("wwc.no_results")
        this += (ExpandingFreeTextModel(explanation ?: ""))
    }

    /**
     * Builds the interaction entry item for the view model.
     *
     * @param entry the entry to display
     * @param inEditMode indicates if the activity is in delete mode or not
     * @param markedForDeletionDrugs displays which drugs are marked for deletion
     * @param useResultsHeader property to add a header to the follow up info text about interaction results
     *
     * @return list with interaction items to add to RecyclerView
     *
     */
    fun buildItems(
            entry: InteractionEntry,
            inEditMode: Boolean = false,
            markedForDeletionDrugs: Set<Item>? = setOf(),
            useResultsHeader: Boolean = true
    ): List<Any> =
            ArrayList<Any>().apply {
                // Only tablets get an editable name row, and it always comes first.
                if (deviceType.isTablet) {
                    add(EditableTextItem(entry.name))
                }

                // This is checked before noInteractionsFound, so an entry with too few items never
                // shows the no-results block.
                if (entry.notEnoughItemsForInteractions) {
                    this.addNotEnoughItems()
                } else {
                    this.addEntryContent(entry, useResultsHeader)
                }

                // The drug list always comes last, after the nav item, whichever content branch
                // ran above.
                add(createNavItem())
                // Every entry item must have a non-null item here; a null one throws.
                entry.items.map { it.item!! }.forEach { item ->
                    val isMarkedForDeletion = when {
                        // Outside edit mode nothing is marked. Inside it, drugs are matched by
                        // _id, not by equality, so a reloaded copy of a marked drug still counts
                        // as marked.
                        !inEditMode -> false
                        else -> markedForDeletionDrugs.orEmpty().map { it._id }.contains(item._id)
                    }

                    add(InteractionDrugModel(item, isMarkedForDeletion, inEditMode))
                }
            }
}
