/*
 * Wraps marking the preorder terms as accepted in a Completable. Nothing runs until subscription,
 * and every subscription calls enable on the StateHolder again.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable0
import norlator.mobile.wub.de.apothekeelixier.persistence.state.StateHolder
import io.reactivex.Completable
import javax.inject.Inject

class PreorderTermsCompletable @Inject constructor(appAppPreferences: StateHolder) : IoMainCompletable0 {

    private val preferences = appAppPreferences

    override fun unscheduledStream(): Completable {
        val setTermsFunction = SetAcceptedTermsFunction(preferences)
        return Completable.fromCallable(setTermsFunction)
    }
}
