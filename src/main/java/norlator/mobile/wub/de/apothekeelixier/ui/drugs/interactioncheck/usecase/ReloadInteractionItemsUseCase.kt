package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionItem
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

/**
 * Reload details for interaction items.
 *
 * @property reloadSingleInteractionItemUseCase reloads details for a single item
 *
 * @constructor
 *
 * @param reloadSingleInteractionItemUseCase reloads details for a single item
 *
 */
class ReloadInteractionItemsUseCase @Inject constructor(
        private val reloadSingleInteractionItemUseCase: ReloadInteractionItemUseCase
) : IoMainSingle<List<InteractionItem>, List<InteractionItem>> {

    override fun start(param: List<InteractionItem>): Single<List<InteractionItem>> = super.start(param)

    override fun unscheduledStream(interactionItems: List<InteractionItem>): Single<List<InteractionItem>> {
        // Reloads run through flatMapSingle, so results can come back in completion order rather
        // than input order. One failed reload fails the whole list, and an empty input gives an
        // empty list.
        return Observable.fromIterable(interactionItems)
                .flatMapSingle { reloadSingleInteractionItemUseCase.unscheduledStream(it) }
                .toList()
    }
}
