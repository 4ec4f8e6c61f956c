/*
 * Persists changes to an interaction entry through the IoMainCompletable contract.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.business.InteractionManager
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionEntry
import io.reactivex.Completable
import javax.inject.Inject

class UpdateInteractionUseCase @Inject constructor(private val interactionManager: InteractionManager) :
    IoMainCompletable<InteractionEntry> {

    /**
     * Returns the manager's update stream as is, adding no scheduling itself. The entry is passed
     * through unchanged.
     */
    override fun unscheduledStream(param: InteractionEntry): Completable {
        return interactionManager.update(param)
    }
}
