/*
 * Searches for a drug by the PZN of an item's drug by handing that PZN to a DrugSingle's
 * unscheduled stream. start defers to IoMainSingle's default start.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Drug
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.ui.commons.drugs.DrugSingle
import io.reactivex.Single
import javax.inject.Inject

/**
 * Drug search by PZN pipeline
 */
class SearchDrugByPznSingle @Inject constructor(private val searchDrugByPznUseCase: DrugSingle) :
    IoMainSingle<Drug, Item> {
    override fun start(param: Item): Single<Drug> {
        return super.start(param)
    }

    override fun unscheduledStream(item: Item): Single<Drug> {
        // The item must carry a drug with a PZN. A null in either throws as soon as this method is
        // called, not inside the returned Single.
        return searchDrugByPznUseCase.unscheduledStream(item.drug!!.pzn!!)
    }
}
