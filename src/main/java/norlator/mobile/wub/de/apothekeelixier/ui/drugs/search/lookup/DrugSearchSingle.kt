package norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.lookup

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Drug
import norlator.mobile.wub.de.apothekeelixier.ui.commons.drugs.DrugSingle
import norlator.mobile.wub.de.apothekeelixier.utils.PznValidator
import io.reactivex.Single
import javax.inject.Inject

/**
 * Use case that searches for drugs by using the appropriate search method as determined by
 * whether the query string represents a PZN search or search-by-name.
 */
class DrugSearchSingle
@Inject constructor(
        private val searchDrugsByNameUseCase: DrugNameSearchSingle,
        private val searchDrugByPznUseCase: DrugSingle,
        private val pznUtil: PznValidator
) : IoMainSingle<List<Drug>, String>
{
    // fromCallable runs the PZN check on subscription, so an exception thrown by the validator
    // becomes an error of this Single.
    override fun unscheduledStream(query: String): Single<List<Drug>> =
            Single.fromCallable { pznUtil.isValidPzn(query) }
                    .flatMap { isPznQuery ->
                        if (isPznQuery)
                            // A PZN lookup yields one drug, so it is wrapped in a one-element list
                            // to match the name-search branch type.
                            searchDrugByPznUseCase.unscheduledStream(query).map(PznDrugToListMapper)
                        else
                            searchDrugsByNameUseCase.unscheduledStream(query)
                    }
}
