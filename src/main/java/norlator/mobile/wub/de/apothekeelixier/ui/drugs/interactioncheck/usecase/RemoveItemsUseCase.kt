/*
 * Removes drugs from a stored interaction entry, and deletes the entry when none remain.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase

import norlator.mobile.wub.de.apothekeelixier.commons.singleIoMain
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.business.InteractionManager
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionEntry
import io.reactivex.Single
import javax.inject.Inject

class RemoveItemsUseCase @Inject constructor(private val interactionManager: InteractionManager) {


    fun removeItems(id: Long, list: List<Item>): Single<InteractionEntry> {
        return interactionManager.getInteractionEntryWithId(id).flatMap { currentEntry ->
            list.forEach { item ->
                currentEntry.removeItem(item)
            }
            // Interaction data is recomputed even when no items are left. After that, an entry
            // that still has items is updated, while an empty one is deleted by id. Either way the
            // mutated entry is emitted, so callers may receive an entry with an empty item list.
            interactionManager.updateInteractionsData(currentEntry).flatMap {
                (if (currentEntry.items.isNotEmpty())
                    interactionManager.update(currentEntry)
                else
                    interactionManager.deleteInteractionWithId(id)).toSingle { currentEntry }
            }
        }.singleIoMain()
    }
}
