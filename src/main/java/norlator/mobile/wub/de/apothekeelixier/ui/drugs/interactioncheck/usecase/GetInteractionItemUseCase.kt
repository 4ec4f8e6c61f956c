package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase

import norlator.mobile.wub.de.apothekeelixier.commons.singleIoMain
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.business.InteractionManager
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model.InteractionListItem
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model.InteractionWarning
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model.InteractionWarning.DuplicateTherapyWarning
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model.InteractionWarning.Severity1Warning
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model.InteractionWarning.Severity2Warning
import io.reactivex.Single
import javax.inject.Inject

/**
 * Use case which provides an [InteractionWarning] by index.
 * Which warning is collected by the interaction entry with the given identification number as well as from the
 * given [InteractionListItem.InteractionType] at the given index.
 *
 */
class GetInteractionItemUseCase @Inject constructor(private val interactionManager: InteractionManager) {

    /**
     * Gets an [InteractionWarning] by entry id, [InteractionListItem.InteractionType] and index.
     *
     * @param interactionEntryId The id of the [InteractionEntry] which holds the warning
     * @param type The type of the warning
     * @param index The index of the warning in the [InteractionEntry.interaction].
     *
     * Note: The [InteractionEntry.interaction] contains lists of warnings. This index represent the position of the
     * warning in the list.
     *
     * @return Warning that was returned with IoMain scheduler
     *
     */
    fun getInteractionItem(
        interactionEntryId: Long,
        type: InteractionListItem.InteractionType,
        index: Int
    ): Single<InteractionWarning> = interactionManager.getInteractionEntryWithId(interactionEntryId)
            .map { currentEntry ->
                when (type) {
                    // The index is a position within the list for this type only, the same
                    // numbering InteractionListBuilder gives through mapIndexed. If the index is
                    // out of range or interaction is null, map throws and the Single errors.
                    InteractionListItem.InteractionType.SEVERITY1 ->
                        Severity1Warning(currentEntry.interaction!!.severity1[index])

                    InteractionListItem.InteractionType.SEVERITY2 ->
                        Severity2Warning(currentEntry.interaction!!.severity2[index])

                    // The when is used as an expression over the enum and has no else branch, so a
                    // new InteractionType will not compile until a branch for it is added here.
                    InteractionListItem.InteractionType.DOUBLE_THERAPY ->
                        DuplicateTherapyWarning(currentEntry.interaction!!.duplicateTreatments[index])
                }
            }.singleIoMain()


}
