/*
 * Removes one drug from a stored interaction entry. It loads the entry by id, removes the item and
 * recomputes the interaction data. It then saves the entry, or deletes it when no items are left,
 * and emits the changed entry on the thread setup that singleIoMain provides.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase

import norlator.mobile.wub.de.apothekeelixier.commons.singleIoMain
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.business.InteractionManager
import javax.inject.Inject

class RemoveDrugFromInteractionUseCase @Inject constructor(private val interactionManager: InteractionManager) {

    fun removeDrug(id: Long, drug: Item) =
        interactionManager.getInteractionEntryWithId(id)
            .flatMap { currentEntry ->
                currentEntry.removeItem(drug)
                // The value emitted here is ignored; only its success moves on to the save or the
                // delete. An entry left with zero items is deleted rather than saved, and the
                // caller still gets that empty entry back, which is how InteractionCheckViewModel
                // tells the two outcomes apart.
                interactionManager.updateInteractionsData(currentEntry)
                    .flatMap {
                        (if (currentEntry.items.isNotEmpty()) interactionManager.update(currentEntry) else interactionManager.deleteInteractionWithId(
                            id
                        ))
                            .toSingle { currentEntry }
                    }
            }.singleIoMain()
}
