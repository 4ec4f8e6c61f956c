/*
 * Callable that yields a NoStandAloneAppState holding the search's customer number.
 * PharmacyInterestStatusSingle runs it when the pharmacy has a subscription but no individual app.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySearch
import norlator.mobile.wub.de.apothekeelixier.ui.map.PharmacyDetailViewModel.AppState
import java.util.concurrent.Callable

internal class CustomerNumberStatusCallable(private val search: PharmacySearch) : Callable<AppState.NoStandAloneAppState> {

    override fun call(): AppState.NoStandAloneAppState = AppState.NoStandAloneAppState(
        search.customerNumber
    )
}
