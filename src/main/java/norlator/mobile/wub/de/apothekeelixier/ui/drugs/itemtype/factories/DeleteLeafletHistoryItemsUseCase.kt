/*
 * Deletes each given leaflet history entry through the history manager and completes when every
 * delete has completed. An empty list completes immediately, and the first failing delete ends the
 * whole Completable with that error.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories

import norlator.mobile.wub.de.apothekeelixier.modules.leaflets.business.LeafletsHistoryManager
import norlator.mobile.wub.de.apothekeelixier.modules.leaflets.domain.LeafletHistory
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject

class DeleteLeafletHistoryItemsUseCase @Inject constructor(private val leafletsHistoryManager: LeafletsHistoryManager) {
    fun deleteItems(items: List<LeafletHistory>): Completable {
        return Observable.fromIterable(items).flatMapCompletable { leafletsHistoryManager.delete(it) }
    }
}
