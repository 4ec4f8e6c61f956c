/*
 * Marks each item of a list as favourite, running one setItemFavorite completable per item.
 * flatMapCompletable merges these, so the result completes after all have completed, completes at
 * once for an empty list, and fails on the first error.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.favourites.usecases

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.SetItemFavoriteUseCase
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject

class AddItemsToFavouritesUseCase @Inject constructor(
    private val changeItemFavouriteUseCase: SetItemFavoriteUseCase
) : IoMainCompletable<List<Item>> {

    override fun unscheduledStream(items: List<Item>): Completable {
        return Observable.fromIterable(items)
            .flatMapCompletable { changeItemFavouriteUseCase.setItemFavorite(it, true) }
    }
}
