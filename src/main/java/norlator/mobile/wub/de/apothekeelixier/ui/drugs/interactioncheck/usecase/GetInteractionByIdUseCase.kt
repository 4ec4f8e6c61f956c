package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.business.InteractionManager
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionEntry
import io.reactivex.Single
import javax.inject.Inject

/**
 * GetInteractionWithDetailsUseCase calls unscheduledStream directly, so this lookup has to work
 * without its own scheduling.
 */
class GetInteractionByIdUseCase @Inject constructor(private val interactionManager: InteractionManager) : IoMainSingle<InteractionEntry, Long> {
    override fun start(param: Long): Single<InteractionEntry> = super.start(param)

    /**
     * Get the [InteractionEntry] with the given identification number from the [InteractionManager]
     *
     * @param param Identification number of interaction check entry
     *
     * @return result of interaction check
     *
     */
    override fun unscheduledStream(param: Long): Single<InteractionEntry> = interactionManager.getInteractionEntryWithId(param)
}
