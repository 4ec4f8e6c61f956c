/*
 * Clears a flag in the shared state holder by calling its disable method inside a Completable when
 * subscribed.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.factories

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable0
import norlator.mobile.wub.de.apothekeelixier.persistence.state.StateHolder
import io.reactivex.Completable
import javax.inject.Inject

class AcceptSpecialOffersTermsCompletable @Inject constructor(private val appPreferencesRepository: StateHolder) :
    IoMainCompletable0 {

    override fun unscheduledStream(): Completable {
        // fromCallable defers the call until subscription and reports any exception from disable
        // as the Completable's error.
        return Completable.fromCallable(appPreferencesRepository::disable)
    }
}
