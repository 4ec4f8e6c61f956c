/*
 * Loads the current pharmacy and adds MagazineResult.Empty to the incoming message deque only when
 * the pharmacy's app config enables tracking and the tracking controller says opt-in should be
 * asked.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.main.dialogs

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.events2.MagazineResult
import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.PharmacyDetailsLoader
import java.util.Deque
import javax.inject.Inject

class AddTrackingIfNeededUseCase @Inject constructor (
    private val getCurrentPharmacyUseCase: PharmacyDetailsLoader,
    private val trackingManager: TrackingController
) : IoMainSingle<Deque<MagazineResult>, Deque<MagazineResult>> {


    override fun unscheduledStream(param: Deque<MagazineResult>) =
        getCurrentPharmacyUseCase.load()
            .map { pharmacy ->

                if (pharmacy.appConfig.tracking.enabled && trackingManager.shouldAskOptIn())
                    param.add(MagazineResult.Empty)

                // Returns the caller's deque itself, with or without the new entry, so the queue
                // passes through unchanged when either condition is false.
                param

            }

}
