/*
 * Callable that builds a StandaloneAppAvailableState from the individual app's id and the search's
 * customer number. PharmacyInterestStatusSingle runs it only when the search has a subscription
 * and a non-null individual app.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.IndividualAppInfo
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySearch
import norlator.mobile.wub.de.apothekeelixier.ui.map.PharmacyDetailViewModel.AppState
import java.util.concurrent.Callable

internal class IndividualAppStatusCallable(
    private val info: IndividualAppInfo,
    private val search: PharmacySearch
) : Callable<AppState.StandaloneAppAvailableState> {

    override fun call(): AppState.StandaloneAppAvailableState = AppState.StandaloneAppAvailableState(
        info.appId,
        search.customerNumber
    )
}
