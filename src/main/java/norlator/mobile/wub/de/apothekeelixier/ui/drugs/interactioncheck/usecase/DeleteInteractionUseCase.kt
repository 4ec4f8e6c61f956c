/*
 * Deletes an interaction entry and returns the entries that remain.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase

import norlator.mobile.wub.de.apothekeelixier.commons.singleIoMain
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.business.InteractionManager
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionEntry
import io.reactivex.Single
import javax.inject.Inject

class DeleteInteractionUseCase @Inject constructor(private val interactionManager: InteractionManager) {

    fun delete(id: Long): Single<List<InteractionEntry>> {
        // andThen subscribes to getAll only after the delete completes, so the fetch runs after
        // the removal. A failed delete skips the fetch and fails the Single.
        return interactionManager.deleteInteractionWithId(id).andThen(interactionManager.getAll()).singleIoMain()
    }
}
