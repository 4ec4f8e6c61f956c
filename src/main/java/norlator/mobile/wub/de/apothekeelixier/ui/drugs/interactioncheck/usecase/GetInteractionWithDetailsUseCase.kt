package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionEntry
import io.reactivex.Single
import javax.inject.Inject

/**
 * Use case that loads an [InteractionEntry] by its identification number and reloads the details of its items.
 * If reloading the details fails, the entry is returned as it was loaded.
 *
 */
class GetInteractionWithDetailsUseCase @Inject constructor(
        private val getInteractionById: GetInteractionByIdUseCase,
        private val reloadInteractionDetailsIfPossibleUseCase: ReloadInteractionEntryUseCase
) : IoMainSingle<InteractionEntry, Long> {

    /**
     * Only forwards to the interface's start, which wraps unscheduledStream below.
     */
    override fun start(param: Long): Single<InteractionEntry> = super.start(param)

    /**
     * Chains the inner use cases' unscheduledStream, not their start, so any scheduling is applied
     * once by this use case's start. A failed reload is dropped and the entry is emitted as it was
     * loaded.
     */
    override fun unscheduledStream(param: Long): Single<InteractionEntry> = loadEntryDetails(param)

    /**
     * Take an interaction entry and reload the details of its items.
     *
     * @param id Identification number of interaction check entry
     *
     * @return single with the entry, emitted after its items were reloaded or reloading failed
     *
     */
    private fun loadEntryDetails(id: Long): Single<InteractionEntry> =
            getInteractionById.unscheduledStream(id)
                .flatMap { entry ->
                    reloadInteractionDetailsIfPossibleUseCase.unscheduledStream(entry)
                            .toSingle { entry }
                            .onErrorReturn { entry }
                }
}
