/*
 * Loads the current pharmacy and, when isConnected() returns true and the pharmacy has no
 * subscription, adds a PharmacyHasNoSubscription entry carrying the pharmacy's phone number to the
 * incoming message deque.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.main.dialogs

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.events2.MagazineResult
import norlator.mobile.wub.de.apothekeelixier.ui.commons.drugs.ConnectivityChecker
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.PharmacyDetailsLoader
import java.util.Deque
import javax.inject.Inject

class AddSubscriptionMessageUseCase @Inject constructor(
    private val getCurrentPharmacyUseCase: PharmacyDetailsLoader,
    private val isAppUniversalUseCase: ConnectivityChecker
    ) : IoMainSingle<Deque<MagazineResult>, Deque<MagazineResult>> {

    override fun unscheduledStream(param: Deque<MagazineResult>) =
        getCurrentPharmacyUseCase.load()
            .map { pharmacy ->
                if (isAppUniversalUseCase.isConnected() && !pharmacy.hasSubscription)
                    param.add(MagazineResult.PharmacyHasNoSubscription(pharmacy.phone))

                // The caller's own deque is returned after being changed in place, so the next
                // step in the chain adds to the same queue rather than to a copy.
                return@map param
            }

}
