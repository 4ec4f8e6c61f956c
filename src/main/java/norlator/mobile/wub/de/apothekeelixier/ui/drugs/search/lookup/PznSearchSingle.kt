/*
 * Looks up one drug by a PZN string through DrugSingle and wraps the found drug in a newly created
 * Item that has only its drug set.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.lookup

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.ui.commons.drugs.DrugSingle
import io.reactivex.Single
import javax.inject.Inject

/**
 * Use case that searches for a drug that matches the given pzn string.
 */
class PznSearchSingle
@Inject constructor(
        private val searchDrugByPznUseCase: DrugSingle
) : IoMainSingle<Item, String>
{
    // An error from the lookup passes through unchanged, because the mapper runs only when a drug
    // is emitted.
    override fun unscheduledStream(param: String): Single<Item> =
            searchDrugByPznUseCase.unscheduledStream(param)
                    .map(PznDrugToItemMapper)
}
