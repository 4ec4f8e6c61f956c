/*
 * Saves two items through the drug manager and completes when both updates succeed. An error from
 * either save fails the Completable.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories

import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class UpdateItemPairUseCase @Inject constructor(private val drugManager: DrugManager) {
    fun updateItems(from: Item, to: Item): Completable {
        // The two saves are merged rather than chained, so their order of completion is not fixed.
        return Single.merge(
            drugManager.updateItem(from),
            drugManager.updateItem(to)
        ).ignoreElements()
    }
}
