/*
 * Looks up a drug by PZN and stores it, wrapped in a new Item, as a pending entry in the leaflets
 * history, reporting completion as a Completable.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.leaflets.business.LeafletsHistoryManager
import norlator.mobile.wub.de.apothekeelixier.ui.commons.drugs.DrugSingle
import io.reactivex.Completable
import javax.inject.Inject

class PendingDrugSaver @Inject constructor(private val searchDrugByPznUseCase: DrugSingle,
                       private val leafletsHistoryManager: LeafletsHistoryManager) {

    fun saveDrugAsPendingItem(pzn: String): Completable {
        return searchDrugByPznUseCase.unscheduledStream(pzn)
                .flatMapCompletable { barcodeDrug ->
                    leafletsHistoryManager.savePendingDrugItem(Item().apply { setDrug(barcodeDrug) })
                    Completable.complete()
                }
    }

}
