/*
 * Passes StateHolder's visibleState straight through as the Boolean stream that the view model
 * publishes as userAcceptedTerms.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.factories

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainObservable0
import norlator.mobile.wub.de.apothekeelixier.persistence.state.StateHolder
import io.reactivex.Observable
import javax.inject.Inject

class GetUserAcceptedOffersUseCase @Inject constructor(private val appPreferencesRepository: StateHolder) : IoMainObservable0<Boolean> {

    override fun unscheduledStream(): Observable<Boolean> {
        return appPreferencesRepository.visibleState
    }
}
