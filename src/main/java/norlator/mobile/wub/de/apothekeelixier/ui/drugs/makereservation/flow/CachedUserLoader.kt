/*
 * Wraps the user currently held in ReservationUserState in a Single and reads no other source.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle0
import norlator.mobile.wub.de.apothekeelixier.modules.user.domain.User
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.ReservationUserState
import io.reactivex.Single
import javax.inject.Inject

class CachedUserLoader @Inject constructor(
    private val inMemoryUserRepo: ReservationUserState
) : IoMainSingle0<User> {
    /**
     * fromCallable reads the user at subscription time, so later updates to the state are seen.
     */
    override fun unscheduledStream(): Single<User> = Single.fromCallable { inMemoryUserRepo.user }
}
