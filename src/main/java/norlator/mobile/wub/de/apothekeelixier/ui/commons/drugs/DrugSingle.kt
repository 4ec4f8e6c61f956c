/*
 * Adapts DrugManager.getDrug to the IoMainSingle contract, returning a Single that emits the Drug
 * looked up by the given String parameter.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.commons.drugs

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Drug
import io.reactivex.Single
import javax.inject.Inject

class DrugSingle @Inject constructor(private val drugManager: DrugManager) : IoMainSingle<Drug, String> {
    override fun unscheduledStream(param: String): Single<Drug> = drugManager.getDrug(param)
}
