/*
 * Renames a stored interaction entry.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase

import norlator.mobile.wub.de.apothekeelixier.commons.singleIoMain
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.business.InteractionManager
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionEntry
import io.reactivex.Single
import javax.inject.Inject

class RenameInteractionUseCase @Inject constructor(private val interactionManager: InteractionManager) {


    fun rename(id: Long, newName: String): Single<InteractionEntry> {
        return interactionManager.getInteractionEntryWithId(id).flatMap { currentEntry ->
            val entry = currentEntry.copy(name = newName)
            interactionManager.update(entry).toSingle { entry }
        }.singleIoMain()
    }
}
