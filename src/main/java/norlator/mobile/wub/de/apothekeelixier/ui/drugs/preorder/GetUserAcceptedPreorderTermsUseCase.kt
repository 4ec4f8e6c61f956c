/*
 * Exposes the enabledState stream of the StateHolder as the Boolean for whether the preorder terms
 * were accepted. No scheduler is applied here; the stream is returned unscheduled.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainObservable0
import norlator.mobile.wub.de.apothekeelixier.persistence.state.StateHolder
import io.reactivex.Observable
import javax.inject.Inject

class GetUserAcceptedPreorderTermsUseCase @Inject constructor(private val appPreferences: StateHolder) :
    IoMainObservable0<Boolean> {

    override fun unscheduledStream(): Observable<Boolean> {
        return appPreferences.enabledState
    }
}
