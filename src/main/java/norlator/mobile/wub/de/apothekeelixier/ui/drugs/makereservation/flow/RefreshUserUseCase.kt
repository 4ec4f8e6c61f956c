/*
 * Reads the saved user from UserManager and combines it with the user held in
 * ReservationUserState. It then writes the result back through UserManager.updateUser. The
 * Completable completes once the update succeeds, and an error at any step ends it with that
 * error.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable0
import norlator.mobile.wub.de.apothekeelixier.modules.user.business.UserManager
import norlator.mobile.wub.de.apothekeelixier.modules.user.domain.User
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.ReservationUserState
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

/**
 * Merges the saved user with the user held in [inMemoryUserRepo] and stores the result.
 */
class RefreshUserUseCase @Inject constructor(
    private val userManager: UserManager,
    private val inMemoryUserRepo: ReservationUserState
) : IoMainCompletable0 {

    /**
     * The in-memory user is read inside fromCallable, so the value used is the one present at
     * subscription. It is passed to the saved user's copy.
     */
    private fun mergeWithSavedUser(user: User): Single<User> =
        Single.fromCallable { inMemoryUserRepo.user }.map { potentiallyMoreAccurateUser ->
            user.copy(potentiallyMoreAccurateUser)
        }

    /**
     * The order is load, merge, then save. ignoreElement drops the value emitted by updateUser, so
     * callers see only completion or error.
     */
    override fun unscheduledStream(): Completable =
        userManager.user
            .flatMap { existingUser -> mergeWithSavedUser(existingUser) }
            .flatMap { mergedUser -> userManager.updateUser(mergedUser) }
            .ignoreElement()
}
