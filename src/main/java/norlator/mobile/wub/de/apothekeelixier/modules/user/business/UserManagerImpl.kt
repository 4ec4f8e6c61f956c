/*
 * Wraps the user persistence in Singles, so reading and saving the user only happen when a
 * subscriber subscribes, on whatever scheduler it subscribes on, and any thrown error reaches that
 * subscriber.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.user.business

import io.reactivex.Single
import norlator.mobile.wub.de.apothekeelixier.di.json.UserPersistence
import norlator.mobile.wub.de.apothekeelixier.modules.user.domain.User
import javax.inject.Inject

class UserManagerImpl @Inject constructor(private val userPersistence: UserPersistence) : UserManager {

    override fun getUser(): Single<User> = Single.fromCallable { userPersistence.readUser() }

    /**
     * Saves on subscription and emits the user that was passed in.
     */
    override fun updateUser(user: User): Single<User> = Single.fromCallable {
        userPersistence.saveUser(user)
        user
    }
}
