/*
 * Creates and stores a new interaction entry from a list of items.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase

import norlator.mobile.wub.de.apothekeelixier.commons.singleIoMain
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.business.InteractionManager
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionEntry
import io.reactivex.Single
import java.util.Date
import javax.inject.Inject

class CreateInteractionUseCase @Inject constructor(private val interactionManager: InteractionManager) {

    fun create(items: List<Item>): Single<InteractionEntry> {
        return interactionManager.createInteractionEntry(Date(), items).flatMap { interactionEntry ->
            if (interactionEntry.items.size > 1)
                interactionManager.updateInteractionsData(interactionEntry).flatMap { updatedEntry ->
                    interactionManager.update(updatedEntry).toSingle {
                        updatedEntry
                    }
                }
            else
                Single.just(interactionEntry)
        }.singleIoMain()
    }
}
