/*
 * Refreshes an interaction entry by keeping only items whose item is set, reloading their details,
 * then saving a copy of the entry holding the reloaded items; an error at any step fails the
 * Completable.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionEntry
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class ReloadInteractionEntryUseCase @Inject constructor(
    private val reloadInteractionItemsUseCase: ReloadInteractionItemsUseCase,
    private val updateInteractionEntryUseCase: UpdateInteractionUseCase
) : IoMainCompletable<InteractionEntry> {
    override fun start(param: InteractionEntry): Completable = super.start(param)

    /**
     * The filter runs only on subscription, and items with a null item are dropped from the saved
     * copy.
     */
    override fun unscheduledStream(entry: InteractionEntry): Completable =
        Single.fromCallable { entry.items.mapNotNull { it.takeIf { it.item != null } } }.flatMap {
            reloadInteractionItemsUseCase.unscheduledStream(it)
        }.flatMapCompletable {
            updateInteractionEntryUseCase.unscheduledStream(entry.copy(items = it.toMutableList()))
        }
}
