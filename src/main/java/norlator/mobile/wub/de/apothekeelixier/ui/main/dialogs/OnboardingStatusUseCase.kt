/*
 * Passes the onboarding manager's observeShown stream through as this use case's Boolean
 * Observable, with no mapping, filtering or scheduling of its own.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.main.dialogs

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainObservable0
import norlator.mobile.wub.de.apothekeelixier.modules.onboarding.OnboardingManager
import io.reactivex.Observable
import javax.inject.Inject

class OnboardingStatusUseCase @Inject constructor(
    private val onboardingManager: OnboardingManager
) : IoMainObservable0<Boolean> {

    override fun unscheduledStream(): Observable<Boolean> = onboardingManager.observeShown()

}
