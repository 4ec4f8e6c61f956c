/*
 * Loads the user through UserSingle, stores it in ReservationUserState, then emits the same user.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle0
import norlator.mobile.wub.de.apothekeelixier.commons.computationMain
import norlator.mobile.wub.de.apothekeelixier.modules.user.domain.User
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.ReservationUserState
import io.reactivex.Single
import javax.inject.Inject

class UserLoader @Inject constructor(
    private val loadUserDataUseCase: UserSingle,
    private val inMemoryUserRepo: ReservationUserState
) : IoMainSingle0<User> {
    /**
     * The store runs only when the loaded user arrives, so a failed load leaves the cached user
     * unchanged.
     */
    override fun unscheduledStream(): Single<User> = loadUserDataUseCase.unscheduledStream().flatMap { user ->
        Single.fromCallable { user.also { inMemoryUserRepo.user = user } }.computationMain()
    }
}
