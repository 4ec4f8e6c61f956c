package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase

import norlator.mobile.wub.de.apothekeelixier.commons.singleIoMain
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.business.InteractionManager
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionEntry
import io.reactivex.Single
import javax.inject.Inject

/**
 * Use case that provide a list of all stored [InteractionEntry]s.
 *
 */
class GetAllInteractionEntriesUseCase @Inject constructor(private val interactionManager: InteractionManager) {

    /**
     * Get all [InteractionEntry]s.
     *
     * @return observable which holds list of entries
     *
     */
    fun getAll(): Single<List<InteractionEntry>> = interactionManager.getAll().singleIoMain()
}
