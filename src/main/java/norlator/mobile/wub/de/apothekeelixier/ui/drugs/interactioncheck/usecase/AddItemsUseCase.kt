/*
 * Adds drugs to a stored interaction entry and saves it.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase

import norlator.mobile.wub.de.apothekeelixier.commons.singleIoMain
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.business.InteractionManager
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionEntry
import io.reactivex.Single
import javax.inject.Inject

class AddItemsUseCase @Inject constructor(private val interactionManager: InteractionManager) {


    /**
     * Loads the entry by id, adds each item to it in place, recomputes its interaction data,
     * persists it, and emits the same mutated entry. The value returned by updateInteractionsData
     * is not used, and a failure at any step fails the Single.
     */
    fun addItems(id: Long, drugs: List<Item>): Single<InteractionEntry> {
        return interactionManager.getInteractionEntryWithId(id).flatMap { currentEntry ->
            drugs.forEach { item ->
                currentEntry.addItem(item)
            }
            interactionManager.updateInteractionsData(currentEntry).flatMap {
                interactionManager.update(currentEntry).toSingle { currentEntry }
            }
        }.singleIoMain()
    }
}
